/*
 * Handles the login button of the confirmation dialog. It splits the scanned content into query
 * parameters and checks them. It then asks AccountService to log in elsewhere with sign, cmd and
 * the activity's loginToken, and PcLoginCallback handles the reply.
 */
package com.baidu.xf.android.widget.zxing;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.StringRes;

import java.util.LinkedHashMap;
import java.util.Map;

class QrLoginClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    QrLoginClickListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Map<String, String> queryMap = new LinkedHashMap<String, String>();
        // Each "&" piece becomes a key and the text before any second "=". "sign=ab=c" gives
        // sign→ab, "cmd=" gives cmd→"", and a repeated key keeps its last value.
        for (String kv : activity.scanResult.getContent().split("&")) {
            String[] kvv = kv.split("=");
            if (kvv.length > 1) {
                queryMap.put(kvv[0], kvv[1]);
            } else if (kvv.length == 1) {
                queryMap.put(kvv[0], "");
            }
        }
        // error, sign and cmd must all be non-empty, so content without an error key gets the info
        // error message.
        if (TextUtils.isEmpty(queryMap.get("error")) || TextUtils.isEmpty(queryMap.get("sign"))
                || TextUtils.isEmpty(queryMap.get("cmd"))) {
            activity.tipsView.setVisibility(View.VISIBLE);
            activity.tipsView.setText(StringRes.sapi_QR_error_qr_info_error);
            return;
        }
        // Only an error value of exactly "0" reaches the login request.
        if (!TextUtils.isEmpty(queryMap.get("error")) && !queryMap.get("error").equals("0")) {
            activity.tipsView.setVisibility(View.VISIBLE);
            activity.tipsView.setText(StringRes.sapi_QR_error_qr_invalid);
            return;
        }

        activity.loadingDialog.show();
        AccountService.getInstance().getQrPCLogin(
                new PcLoginCallback(this),
                queryMap.get("sign"), queryMap.get("cmd"), activity.loginToken);
    }
}
