/*
 * Closes the capture activity whichever dialog button is pressed; showCameraError uses it for its
 * OK button.
 */
package com.baidu.xf.android.widget.zxing;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    FinishClickListener(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
