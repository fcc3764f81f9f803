/*
 * Callback contract that passes an array of filter strings together with an sid.
 */
package com.baidu.tv.app.activity.video;

/**
 * 执行影片筛选的回调
 */
public abstract interface MetroGridCallback {
	
	public abstract void executeMovieFilter(String filter[], String sid);

}
