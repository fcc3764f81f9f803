/*
 * Forwards a step-one result to the activity's handler as what 1 with the code in arg2, which
 * PhoneRegistHandler routes to handleSmsResult.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class PhoneRegistStepOneListener implements SapiEventListener {

    final PhoneRegistActivity activity;

    PhoneRegistStepOneListener(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        // Results from a listener the activity has since replaced are dropped.
        if (this == activity.regDataCheckCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    1, 0, resultCode,
                    result));
        }
    }
}
