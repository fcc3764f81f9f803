/*
 * Turns the result code of the in-app QR login request into feedback on the owning
 * CaptureActivity. Code 0 shows a success toast, sets RESULT_OK and closes the activity. Every
 * other code shows a message in the activity's tips view.
 */
package com.baidu.xf.android.widget.zxing;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.sapi2.resource.StringRes;

class AppLoginCallback implements SapiEventListener {
    final CaptureActivity activity;

    AppLoginCallback(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    /**
     * Receives the outcome of getQrAppLogin. The loading dialog shown by handleAppLogin is
     * dismissed first, so it goes away whatever the code is.
     */
    public void onEvent(int resultCode, Object resultData) {
        activity.loadingDialog.dismiss();
        switch (resultCode) {
            case -103:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_QR_error_qr_info_error);
                return;
            // This is the only error code that also finishes the activity after setting its
            // message.
            case 160102:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_QR_error_qr_bduss_empty);
                activity.finish();
                return;
            // Any code not listed lands here, whether negative or positive. Order inside a switch
            // does not affect matching, so the cases below still work.
            default:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_unknown_error);
                return;
            case 0:
                Toast.makeText(activity, StringRes.sapi_login_success, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the starting activity that the login took place. PcLoginCallback
                // finishes without setting a result.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 1:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_QR_error_qr_invalid);
                return;
            case 2:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_QR_error_bduss_invalid);
                return;
            case 3:
                activity.tipsView.setVisibility(View.VISIBLE);
                activity.tipsView.setText(StringRes.sapi_QR_error_normalize_invalid);
                return;
        }

    }
}
