/*
 * Click handler for the search button of ShooterGzipDialogFragment; runs the same onSearch as the
 * keyboard's search action.
 */
package com.baidu.tv.app.dialog;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final ShooterGzipDialogFragment fragment;

    SearchButtonClickListener(ShooterGzipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onSearch();
    }
}
