/*
 * Reloads the start URL in FillUProfileAcivity whenever the attached view is clicked.
 */
package com.baidu.sapi2.ui;

import android.view.View;

class ProfileRefreshListener implements View.OnClickListener {

    final FillUProfileAcivity activity;

    ProfileRefreshListener(FillUProfileAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadStartUrl();
    }
}
