/*
 * Opens the account agreement page through SapiUtil.startWap, passing FastRegActivity, whenever
 * the attached view is clicked.
 */
package com.baidu.sapi2.ui;

import android.view.View;

import com.baidu.sapi2.SapiUtil;

class RulesClickListener implements View.OnClickListener {

    final FastRegActivity activity;

    RulesClickListener(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        SapiUtil.startWap("http://accounts.example/passport/agreement?", activity);
    }
}
