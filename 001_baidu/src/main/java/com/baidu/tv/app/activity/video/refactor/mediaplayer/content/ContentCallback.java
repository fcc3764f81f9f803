/*
 * Receives the resolved play URL; null or empty means none was found.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

/**
 * 内容回调函数接口 做了异步servcie引入，返回的信息不知道什么时候被调用
 */
public interface ContentCallback {
    public void contentCallback(String url);
}
