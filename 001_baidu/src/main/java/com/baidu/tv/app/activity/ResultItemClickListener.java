/*
 * Starts playback of the clicked search result through SearchActivity.startPlay.
 */
package com.baidu.tv.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.data.model.temp.search.SearchResultItemInfo;

/**
 * 搜索结果列表的 item 点击监听者
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    ResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // 从实际数组中取出对应的数据, 列表下标比数组下标大一
        SearchResultItemInfo info = activity.remainingResults.get(index - 1);
        // Example: a click at list position 3 plays remainingResults.get(2).
        activity.startPlay(info);
    }
}
