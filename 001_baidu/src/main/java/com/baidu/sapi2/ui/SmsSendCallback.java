/*
 * Handles the reply to a dynamic-password SMS request for DynamicLoginActivity. It first dismisses
 * the loading dialog whatever the code. Then it either hides the error tip, shows a success toast
 * and enables the login button, or shows the error tip with a message chosen by the event code.
 */
package com.baidu.sapi2.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.sapi2.resource.StringRes;

class SmsSendCallback implements SapiEventListener {

    final DynamicLoginActivity activity;

    SmsSendCallback(DynamicLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int arg0, Object arg1) {
        activity.loadingDialog.dismiss();
        // Codes 3, 16, 1 and 257 each get their own message, and any other nonzero code shows the
        // unknown-error text. Only code 0 touches loginLayout, so on failure it keeps whatever
        // enabled state it had.
        switch (arg0) {
            case 0:
                activity.errorTipLayout.setVisibility(View.GONE);
                Toast.makeText(
                        activity,
                        StringRes.sapi_dynamic_pwd_sms_send_success,
                        Toast.LENGTH_SHORT).show();
                activity.loginLayout.setEnabled(true);
                break;
            case 3:
                activity.errorTipLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(activity
                        .getString(StringRes.sapi_dynamic_pwd_expired_error));
                break;
            case 16:
                activity.errorTipLayout.setVisibility(View.VISIBLE);
                activity.errorText
                        .setText(activity
                                .getString(StringRes.sapi_dynamic_pwd_sms_ask_frequently));
                break;
            case 1:
                activity.errorTipLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(activity
                        .getString(StringRes.sapi_phone_format_error));
                break;
            case 257:
                activity.errorTipLayout.setVisibility(View.VISIBLE);
                activity.errorText
                        .setText(activity
                                .getString(StringRes.sapi_dynamic_pwd_phone_empty_error));
                break;
            default:
                activity.errorTipLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(activity
                        .getString(StringRes.sapi_unknown_error));
                break;
        }
    }

}
