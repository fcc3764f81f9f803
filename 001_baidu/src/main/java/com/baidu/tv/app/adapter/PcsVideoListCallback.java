/*
 * Receives the result of one PcsVideoThumbAdapter page request. It appends the returned videos and
 * sets hasMore from whether the page came back as long as requested; error callbacks clear the
 * loading flag.
 */
package com.baidu.tv.app.adapter;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.pcs.PCSFile;
import com.baidu.tv.data.model.temp.pcs.PcsVideoList;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import java.util.ArrayList;

class PcsVideoListCallback implements RequestListener {

    final PcsVideoThumbAdapter adapter;
    /**
     * Length asked for in this request, so the end test compares against what was requested rather
     * than the fixed page size.
     */
    final int requested;

    PcsVideoListCallback(PcsVideoThumbAdapter adapter, int requested) {
        super();
        this.adapter = adapter;
        this.requested = requested;
    }

    @Override
    public void onRequestStarted() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle ret) {
        // A null bundle or a missing list changes nothing, and loading stays set.
        if (ret != null) {
        	PcsVideoList pcsVideoList = ret.getParcelable("com.baidu.tv.result.video.pcs.list");
            if (pcsVideoList != null) {
            	ArrayList<PCSFile> items = 	pcsVideoList.getItems();
                int l = items.size();
                adapter.items.addAll(items);
                // For example, with 40 requested and 25 returned, hasMore is cleared and the
                // footer disappears on refresh.
                if (l < requested) {
                    adapter.hasMore = false;
                } else {
                    adapter.hasMore = true;
                }
                adapter.notifyDataSetChanged();
                adapter.loading = false;
            }
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        adapter.loading = false;
    }

    @Override
    public void onRequestCustomError(Request request, Bundle ret) {
        adapter.loading = false;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        adapter.loading = false;
    }
}
