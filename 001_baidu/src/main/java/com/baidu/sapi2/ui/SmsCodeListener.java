/*
 * Forwards SMS-code replies to SmsCodeActivity's handler as message 2, with the event code in
 * arg2. It drops the reply when this listener is no longer the one stored in smsCodeCallback.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class SmsCodeListener implements SapiEventListener {

    final SmsCodeActivity activity;

    SmsCodeListener(SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object eventObj) {
        if (this == activity.smsCodeCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(2, 0, eventCode,
                    eventObj));
        }

    }

}
