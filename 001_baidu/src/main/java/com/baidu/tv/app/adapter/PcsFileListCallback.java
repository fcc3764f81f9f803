/*
 * Receives the result of one PcsFileListAdapter page request. It appends the returned items to the
 * adapter and updates the adapter's paging fields; each error callback only clears the loading
 * flag.
 */
package com.baidu.tv.app.adapter;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.pcs.PCSFileList;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class PcsFileListCallback implements RequestListener {

    final PcsFileListAdapter adapter;

    PcsFileListCallback(PcsFileListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onRequestStarted() {
    }

    @Override
    public void onRequestFinished(Request request, Bundle ret) {
        // Only a bundle carrying a list changes state here. The error callbacks clear loading so
        // a page can be requested again.
        if (ret != null) {
            PCSFileList pcsFileList = ret.getParcelable("com.baidu.tv.result.pcs.list");
            if (pcsFileList != null) {
                // A page shorter than 40 ends paging and drops the footer on refresh. For example,
                // 40 returned items keep hasMore set, while 12 clear it.
                int l = pcsFileList.getItems().size();
                adapter.items.addAll(pcsFileList.getItems());
                if (l < adapter.getPageSize()) {
                    adapter.hasMore = false;
                } else {
                    adapter.hasMore = true;
                }
                // The new server cursor is stored so that the next loadPage continues from this
                // page.
                adapter.cursor = pcsFileList.getCursor();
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
