/*
 * When the keyword view loses focus, it is refreshed from keywordsList. When it gains focus,
 * keywordsReady is cleared, so KeywordSelectedListener skips its refresh.
 */
package com.baidu.tv.app.activity;

import android.view.View;

/**
 * keywords的焦点变化监听
 */
class KeywordFocusListener implements View.OnFocusChangeListener {

    final SearchActivity activity;

    KeywordFocusListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean haveFocus) {
        if (!haveFocus) {
            // 失去焦点
            activity.updateKeywordView(activity.keywordsList);
        } else {
            activity.keywordsReady = false;
        }
    }

}
