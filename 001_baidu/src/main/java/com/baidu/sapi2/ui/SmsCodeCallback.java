/*
 * Posts an SMS code result to RegistActivity's handler as what 3 with the code in arg2, which
 * RegistHandler routes to handleSmsResult. Results from a replaced smsCodeCallback are dropped.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class SmsCodeCallback implements SapiEventListener {

    final RegistActivity activity;

    SmsCodeCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final int resultCode, final Object result) {
        if (this == activity.smsCodeCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(
                    3, 0, resultCode, result));
        }
    }
}
