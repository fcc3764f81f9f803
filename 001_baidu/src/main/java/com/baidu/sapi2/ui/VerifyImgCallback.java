/*
 * Posts a verify image result to RegistActivity's handler as what 2 with the code in arg2, which
 * RegistHandler routes to handleVerifyImgResult.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class VerifyImgCallback implements SapiEventListener {

    final RegistActivity activity;

    VerifyImgCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        // Stale listeners that verifyImgCallback no longer holds are ignored.
        if (this == activity.verifyImgCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    2, 0, resultCode, result));
        }
    }
}
