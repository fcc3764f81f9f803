/*
 * Forwards a step-three result to the activity's handler as what 3 with the code in arg2, which
 * PhoneRegistHandler routes to handleRegistResult.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class PhoneRegistStepThreeListener implements SapiEventListener {

    final PhoneRegistActivity activity;

    PhoneRegistStepThreeListener(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        // Only the listener currently stored in smsCodeCallback is forwarded; stale ones are
        // ignored.
        if (this == activity.smsCodeCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    3, 0, resultCode,
                    result));
        }
    }
}
