/*
 * Receives the resolution list from CloudPlayer.getResolutions, either immediately or later from a
 * ResolutionTask.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer;

import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

/**
 * 清晰度回调函数接口 做了异步servcie引入，返回的信息不知道什么时候被调用
 */
public interface ResolutionCallback {
    public void callback(List<VideoLinkInfo> resolutionList);
}
