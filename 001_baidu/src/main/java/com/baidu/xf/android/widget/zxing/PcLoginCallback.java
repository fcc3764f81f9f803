/*
 * Turns the result code of the other-device QR login into feedback on the capture activity. It
 * reaches the activity through the QrLoginClickListener that started the request. Code 0 shows a
 * success toast and closes the screen. Every other code shows a message in the tips view.
 */
package com.baidu.xf.android.widget.zxing;

import android.view.View;
import android.widget.Toast;

import com.baidu.sapi2.SapiEventListener;
import com.baidu.sapi2.resource.StringRes;

class PcLoginCallback implements SapiEventListener {
    final QrLoginClickListener listener;

    PcLoginCallback(QrLoginClickListener qrLoginClickListener) {
        listener = qrLoginClickListener;
    }

    /**
     * The loading dialog shown by QrLoginClickListener is dismissed first, so every outcome
     * removes it.
     */
    public void onEvent(int resultCode, Object resultData) {
        listener.activity.loadingDialog.dismiss();
        switch (resultCode) {
            case -103:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_QR_error_qr_info_error);
                return;
            // The only error code that also finishes the activity after setting its message.
            case 160102:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_QR_error_qr_bduss_empty);
                listener.activity.finish();
                return;
            // Unlisted codes fall here. The case labels below still match, because order in a
            // switch does not matter.
            default:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_unknown_error);
                return;
            case 0:
                Toast.makeText(listener.activity, StringRes.sapi_login_success, Toast.LENGTH_SHORT).show();
                // Unlike AppLoginCallback, no setResult call is made before finishing.
                listener.activity.finish();
                return;
            case 1:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_QR_error_qr_invalid);
                return;
            case 2:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_QR_error_bduss_invalid);
                return;
            case 3:
                listener.activity.tipsView.setVisibility(View.VISIBLE);
                listener.activity.tipsView.setText(StringRes.sapi_QR_error_normalize_invalid);
                return;
        }

    }
}
