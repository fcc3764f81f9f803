package com.baidu.tv.app.activity;

import com.baidu.sapi2.SapiEventListener;

/**
 * Forwards verify-image events to LoginActivity's messageHandler as message 2. The autoLogin flag
 * goes in arg1, the status in arg2 and the event object in obj.
 */
class VerifyImageCallback implements SapiEventListener {

    final LoginActivity activity;

    private int autoLogin;

    public VerifyImageCallback(LoginActivity activity, boolean autoLogin) {
        this.activity = activity;
        // The boolean is stored as 1 or 0 so it fits the int arg1 of the message.
        this.autoLogin =  0;
        if (autoLogin) {
            this.autoLogin = 1;
        }
    }

    @Override
    public void onEvent(int status, Object obj) {
        if (this == activity.verifyImageCallback) {
            // 对于Callback，在Activity的生命周期内会被调用，之后则不会被调用，或者被调用也忽略之。
            activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(2, autoLogin, status, obj));
        }
    }

}
