/*
 * Handles the episode request for VideoTesterActivity. When the result holds at least one
 * PlaySource, a new PlayUrlInfo replaces currentPlayUrl and doAJob carries the test on. In every
 * other case, request errors included, SnifferCallback.onFinished calls onFailed once. onFailed
 * reports the failure and moves to the next sniff.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;

class EpisodeCallback extends SnifferCallback {

    final VideoTesterActivity activity2;

    EpisodeCallback(VideoTesterActivity activity2) {
        super(activity2);
        this.activity2 = activity2;
    }

    @Override
    public synchronized void onFailed() {
        super.onFailed();
        activity2.notifyPlayFailure();
        activity2.updateWorkSpace("获取SinfferUrl失败", true);
        activity2.runNextSniff();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        super.onRequestFinished(request, resultData);
        if (resultData != null) {
            ArrayList<PlaySource> playSources = resultData.getParcelableArrayList("com.baidu.tv.result.video.episode");
            if (playSources != null && playSources.size() > 0) {
                // 准备新的sniff info
                activity2.currentPlayUrl = new PlayUrlInfo(activity2, playSources);
                activity2.doAJob();
                return;
            }
        }
        // Reached for a null Bundle, an absent source list or an empty one.
        onFinished();
    }

}
