/*
 * Listener for a dynamic-login request on DynamicLoginActivity. When any event arrives, it makes
 * the phone, code, clear, send and login controls clickable again. It then restores the login
 * button text, hides the loading spinner and passes the event code and object on to the activity's
 * handleResult.
 */
package com.baidu.sapi2.ui;

import android.view.View;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.sapi2.resource.StringRes;

class LoginCallback implements SapiEventListener {

    final DynamicLoginActivity activity;

    LoginCallback(DynamicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int arg0, Object arg1) {
        activity.phoneInput.setClickable(true);
        activity.smsCodeInput.setClickable(true);
        activity.phoneClearButton.setClickable(true);
        activity.smsCodeClearButton.setClickable(true);
        activity.sendSmsButton.setClickable(true);
        activity.loginLayout.setClickable(true);
        activity.loginLayout.setEnabled(true);
        // 恢复登录按钮文字
        activity.loginText.setText(activity.getString(StringRes.sapi_login));
        // 隐藏登录loading
        activity.loginLoading.setVisibility(View.GONE);
        activity.handleResult(arg0, arg1);
    }

}
