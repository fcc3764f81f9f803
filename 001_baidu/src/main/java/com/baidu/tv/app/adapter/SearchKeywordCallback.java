/*
 * Handles the response to a keyword search request for a KeywordAdapter. It appends the returned
 * items to the owner's data, sets hasMore from the batch size, and refreshes the list. Each error
 * callback only clears loading.
 */
package com.baidu.tv.app.adapter;

import android.os.Bundle;

import com.baidu.tv.data.model.temp.search.SearchKeywordInfo;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

class SearchKeywordCallback implements RequestListener {

    final KeywordAdapter owner;

    SearchKeywordCallback(KeywordAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        owner.loading = false;
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        owner.loading = false;
    }

    @Override
    public void onRequestDataError(Request request) {
        owner.loading = false;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        if (resultData != null) {
            SearchKeywordInfo info = resultData
                    .getParcelable("com.baidu.tv.result.search.keywords");
            if (null != info && null != info) {
                int size = info.getItems().size();

                owner.data.addAll(info.getItems());
                // A batch shorter than the page size marks the end. For example, 12 items against
                // a page size of 20 sets hasMore to false.
                if (size < owner.getPageSize()) {
                    owner.hasMore = false;

                } else {
                    owner.hasMore = true;
                }
                owner.notifyDataSetChanged();

                // loading is cleared here, after a non-null result has been added, and on errors.
                owner.loading = false;

            }

        }

    }

    @Override
    public void onRequestStarted() {


    }
}
