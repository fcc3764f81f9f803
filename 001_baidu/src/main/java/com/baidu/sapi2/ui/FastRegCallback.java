/*
 * Handles the result code of a fast registration request for FastRegActivity, driving its timer,
 * dialog and result. Code 0 ends the activity with RESULT_OK and the account tokens. Codes 5, 16
 * and 190016 show a toast and end it with RESULT_CANCELED. Code 1 and unknown codes keep it open
 * with the dialog dismissed, and code 2 triggers submitFastReg.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.sapi2.model.LoginResult2;
import com.baidu.sapi2.resource.StringRes;

class FastRegCallback implements SapiEventListener {

    final FastRegActivity activity;

    FastRegCallback(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int resultCode, Object resultData) {
        switch (resultCode) {
            // resultData must be a LoginResult2 here, otherwise the cast throws; its four fields
            // go back to the caller under the keys phone_num, bduss, ptoken and stoken.
            case 0:
                LoginResult2 result = (LoginResult2) resultData;
                activity.cancelTimer();
                Bundle bundle = new Bundle();
                bundle.putString("phone_num", result.phoneNum);
                bundle.putString("bduss", result.bduss);
                bundle.putString("ptoken", result.ptoken);
                bundle.putString("stoken", result.stoken);
                Intent it = new Intent();
                it.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, it);
                activity.finish();
                break;

            // Unlike the codes below, this one leaves the activity open so the user can try again,
            // and only closes the dialog.
            case 1:
                activity.cancelTimer();
                Toast.makeText(activity, StringRes.sapi_FastReg_sms_format_error,
                        Toast.LENGTH_SHORT).show();
                activity.dialog.dismiss();
                break;

            case 5:
                activity.cancelTimer();
                Toast.makeText(activity, StringRes.sapi_FastReg_sms_mobile_exist_error,
                        Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;

            case 16:
                activity.cancelTimer();
                Toast.makeText(activity, StringRes.sapi_FastReg_sms_frequently, Toast.LENGTH_SHORT)
                        .show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;

            case 190016:
                activity.cancelTimer();
                Toast.makeText(activity, StringRes.sapi_FastReg_sms_ask_frequently,
                        Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;

            // Code 2 starts the submit step and leaves the timer running.
            case 2:
                activity.submitFastReg();
                break;

            // Any other code behaves like code 1 but shows a generic error toast.
            default:
                activity.cancelTimer();
                activity.dialog.dismiss();
                Toast.makeText(activity, StringRes.sapi_unknown_error, Toast.LENGTH_SHORT).show();
        }
    }
}
