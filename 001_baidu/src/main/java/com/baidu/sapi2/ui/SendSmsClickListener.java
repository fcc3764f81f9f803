/*
 * Click listener that passes every click on its view to FastRegActivity.onRegClick, whichever view
 * it is attached to.
 */
package com.baidu.sapi2.ui;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {

    final FastRegActivity activity;

    SendSmsClickListener(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRegClick();
    }
}
