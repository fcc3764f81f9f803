/*
 * Contract the controller forwards to once a source is chosen. getURL starts the URL lookup, and
 * the other methods query or switch the episode, resolution, sniffer or source list of the current
 * content, or store the episode and resolution list.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

/**
 * 视频源接口
 */
public interface ContentStrategy {
    public boolean checkEp(int newEp);

    public boolean checkSourceList();

    public String getCurResolution();

    public int getEpisodesSize();

    public int getNextEp();

    public List<VideoLinkInfo> getResolutionList();

    public void getURL(String str);

    public String getVideoName();

    public int getVideoSourceFrom();

    public void postErrorInfo(int typeError);

    public void setCurResolution(String resolution);

    public void setEp(int ep);

    public void setResolutionList(List<VideoLinkInfo> infos);

    public void switchEp(int newEp);

    public void switchOtherSniffer(int snifferType);

    public void switchResolution(String mPreRes);

    public void switchSourceList();

}
