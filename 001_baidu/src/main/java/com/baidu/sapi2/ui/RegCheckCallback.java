/*
 * Posts a registration check result to RegistActivity's handler as what 1 with the code in arg2,
 * which RegistHandler routes to handleRegistResult.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class RegCheckCallback implements SapiEventListener {

    final RegistActivity activity;

    RegCheckCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        // Ignored unless this is still the activity's current regCheckCallback.
        if (this == activity.regCheckCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    1, 0, resultCode, result));
        }
    }
}
