/*
 * Click listener for the refresh text that reloads the social login page through loadSocialPage.
 */
package com.baidu.sapi2.ui;

import android.view.View;

class SocialRefreshClickListener implements View.OnClickListener {

    final SocialLoginAcitivity activity;

    SocialRefreshClickListener(SocialLoginAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSocialPage();
    }
}
