/*
 * Forwards registration replies to SmsCodeActivity's handler as message 1, with the event code in
 * arg2. It drops the reply when this listener is no longer the one stored in phoneRegCallback.
 */
package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiEventListener;

class PhoneRegListener implements SapiEventListener {

    final SmsCodeActivity activity;

    PhoneRegListener(SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object eventObj) {
        if (this == activity.phoneRegCallback) {
            activity.handler.sendMessage(activity.handler.obtainMessage(1, 0, eventCode,
                    eventObj));
        }

    }

}
