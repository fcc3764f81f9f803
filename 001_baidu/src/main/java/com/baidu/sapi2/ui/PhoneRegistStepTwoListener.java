/*
 * Forwards a step-two result to the activity's handler as what 2 with the code in arg2, which
 * PhoneRegistHandler routes to handleVerifyImgResult.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class PhoneRegistStepTwoListener implements SapiEventListener {

    final PhoneRegistActivity activity;

    PhoneRegistStepTwoListener(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        // Only the listener currently stored in verifyImgCallback is forwarded; stale ones are
        // ignored.
        if (this == activity.verifyImgCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    2, 0, resultCode,
                    result));
        }
    }
}
