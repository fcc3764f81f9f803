/*
 * Runs ShooterGzipDialogFragment.onSearch when the search-key editor reports the keyboard's search
 * action.
 */
package com.baidu.tv.app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchKeyEditorActionListener implements TextView.OnEditorActionListener {
    final ShooterGzipDialogFragment fragment;

    SearchKeyEditorActionListener(ShooterGzipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.fragment.onSearch();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs; other action ids do nothing here.
        return false;
    }
}
