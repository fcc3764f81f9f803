/*
 * Handles completion of the video detail request. It starts the relevance load, hides the progress
 * bar, stores the returned video and binds it to the detail screen, and opens the play dialog
 * first when autoPlay is set.
 */
package com.baidu.tv.app.activity.video;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;

class DetailRequestListener extends DefaultRequestListener {
    final VideoDetailActivity activity;

    DetailRequestListener(VideoDetailActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {
        Logger.d("CloudActivity", "[CategoryGridActivity] onRequestFinished");
        // loadRelevance runs before the result is checked, so related videos are requested even
        // when the bundle is null.
        activity.loadRelevance();
        activity.showProgressBar(false);
        if (result != null) {
            Video video = result.getParcelable("com.baidu.tv.result.video.detail");
            if (video != null) {
                activity.video = video;
            }
            if (activity.autoPlay) {
                DetailDialog.show(
                        activity, video, 0, activity.pushEpisode, activity.type);
            }
            activity.bindDetail();
        }
    }
}
