/*
 * Holds a name and an index together with the ImageFlowActivity it belongs to; all three can be
 * reassigned after construction except the activity.
 */
package com.baidu.tv.app.activity.picture;

/**
 * 图片存储的实体类
 */
class ImageFlowItem {

	final ImageFlowActivity activity;
	String name;
	int index;

	public ImageFlowItem(ImageFlowActivity activity, String name, int index) {
		this.activity = activity;
		this.name = name;
		this.index = index;
	}
}
