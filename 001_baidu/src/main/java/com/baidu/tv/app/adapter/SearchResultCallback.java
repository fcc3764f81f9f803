/*
 * Handles one search page response for a SearchResultAdapter. It stores the returned start offset,
 * appends the items to both of the adapter's lists, and decides hasMore from the batch size. It
 * then rewrites the title with the keyword and the running count, and refreshes the list.
 */
package com.baidu.tv.app.adapter;

import android.os.Bundle;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.temp.search.SearchResultInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class SearchResultCallback implements RequestListener {

    final SearchResultAdapter adapter;
    final String keyword;

    SearchResultCallback(SearchResultAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        adapter.loading = false;
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        adapter.loading = false;
    }

    @Override
    public void onRequestDataError(Request request) {
        adapter.loading = false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        if (resultData != null) {
            SearchResultInfo info = resultData
                    .getParcelable("com.baidu.tv.result.search.results");
            if (null != info) {
                int size = info.getItems().size();

                adapter.start = info.getStart();

                adapter.allResults.addAll(info.getItems());
                adapter.shownResults.addAll(info.getItems());
                // A full batch of 20 keeps paging on, and a shorter batch, for example 7, ends it.
                if (size < adapter.getPageSize()) {
                    adapter.hasMore = false;

                } else {
                    adapter.hasMore = true;
                }
                // The title string resource is filled with the keyword and the total number of
                // results received so far.
                String title = adapter.context.getResources().getString(R.string.search_result_title, keyword, adapter.shownResults.size());
                adapter.titleView.setText(title);
                adapter.notifyDataSetChanged();

            }

        }

        // Every response and every error callback clears loading.
        adapter.loading = false;
    }

    @Override
    public void onRequestStarted() {

    }

}
