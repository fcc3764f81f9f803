package com.baidu.tv.app.activity.video.refactor.mediaplayer.content.source;

import android.text.TextUtils;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentCallback;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.ContentController;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.PlayContent;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.util.DeviceInfo;
import com.baidu.tv.util.Logger;

/**
 * Plays a cloud-storage file named by another app, with the access token that app hands over:
 * the file is streamed as M3U8 transcoded to the device height. It has no episodes and one
 * resolution.
 */
public class AccessTokenSource extends PlayContent {
    private final String token;
    private String remotePath;

    public AccessTokenSource(ContentController controller, ContentCallback callback, String token, String remotePath) {
        super(controller, callback);
        this.token = token;
        this.remotePath = remotePath;
    }

    @Override
    public void getURL(String remote) {
        remotePath = remote;
        String url = null;
        if (!TextUtils.isEmpty(remotePath) && !TextUtils.isEmpty(token)) {
            url = CloudTvImpl.getInstance(controller.getContext()).getPcsVideoPlayURL(token, remotePath, "streaming",
                    "M3U8_AUTO_" + DeviceInfo.transCodeHeight(), "1");
            curResolution = "sd";
        }
        Logger.d(TAG, "remote " + remotePath + " plays " + url);
        callback.contentCallback(url);
    }

    /**
     * "/movies/a.b.mp4" gives "a.b".
     */
    @Override
    public String getVideoName() {
        String name = null;
        if (!TextUtils.isEmpty(remotePath)) {
            String file = remotePath.substring(remotePath.lastIndexOf('/') + 1);
            int dot = file.lastIndexOf('.');
            name = dot >= 0 ? file.substring(0, dot) : file;
        }
        return name;
    }

    @Override
    public boolean checkEp(int newEp) {
        return false;
    }

    @Override
    public boolean checkSourceList() {
        return false;
    }

    @Override
    public int getNextEp() {
        return -1;
    }

    @Override
    public int getVideoSourceFrom() {
        return 0;
    }

    @Override
    public void postErrorInfo(int typeError) {
    }

    @Override
    public void switchEp(int newEp) {
    }

    @Override
    public void switchOtherSniffer(int snifferType) {
    }

    @Override
    public void switchResolution(String resolution) {
        getURL(remotePath);
    }

    @Override
    public void switchSourceList() {
    }
}
