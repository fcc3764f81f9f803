/*
 * Closes the capture activity when a dialog is cancelled, for example by the back key, instead of
 * leaving it open.
 */
package com.baidu.xf.android.widget.zxing;

import android.content.DialogInterface;

class FinishCancelListener implements DialogInterface.OnCancelListener {
    final CaptureActivity activity;

    FinishCancelListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
