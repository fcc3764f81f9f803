/*
 * Receives the related-video request result and republishes the list on the default EventBus,
 * where VideoPlayActivity.onEvent(ArrayList) stores it.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

class RelevanceRequestCallback extends DefaultRequestListener {
    final VideoPlayActivity activity;

    RelevanceRequestCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // A null result bundle posts nothing, so the activity's list stays null and a later
        // getVideoGuessList call sends the request again.
        if (data != null) {
            ArrayList<VideoListItem> list = data.getParcelableArrayList("com.baidu.tv.result.video.relevance");
            EventBus.getDefault().post(list);
        }
    }
}
