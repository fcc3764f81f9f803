/*
 * On a selection change, the keyword view is refreshed once from keywordsList if keywordsReady is
 * set. The flag is then cleared, so later selections skip the refresh until something sets it
 * again.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.widget.AdapterView;

class KeywordSelectedListener implements AdapterView.OnItemSelectedListener {

    final SearchActivity activity;

    KeywordSelectedListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int index, long id) {
        if (activity.keywordsReady) {
            activity.updateKeywordView(activity.keywordsList);
            activity.keywordsReady = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {

    }

}
