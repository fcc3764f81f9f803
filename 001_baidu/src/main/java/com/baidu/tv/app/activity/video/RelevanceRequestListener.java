package com.baidu.tv.app.activity.video;

import android.os.Bundle;

import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;

/**
 * Passes the related title list from the result to the detail activity.
 */
class RelevanceRequestListener extends DefaultRequestListener {
    final VideoDetailActivity activity;
    RelevanceRequestListener(VideoDetailActivity referent) {
        this.activity = referent;
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {
        if (result != null) {
            ArrayList list = result.getParcelableArrayList("com.baidu.tv.result.video.relevance");
            // The list can be null when the key is missing; updateList gets it unchanged.
            activity.updateList(list);
        }
    }
}
