/*
 * Runs a search with the title of the clicked keyword, taken from activity.keywords at the clicked
 * position.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.data.model.temp.search.KeywordInfo;

/**
 * keywords item被点击之后执行搜索
 */
class KeywordItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    KeywordItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The click position indexes activity.keywords directly, so position 2 searches
        // keywords.get(2)'s title; a null entry there starts no search.
        KeywordInfo keywordInfo = activity.keywords.get(index);
        if (keywordInfo != null) {
            String keyword = keywordInfo.getTitle();
            activity.search(keyword);
        }

    }

}
