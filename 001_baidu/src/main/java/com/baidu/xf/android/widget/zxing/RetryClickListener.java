/*
 * Hides the tips message and calls restartPreview, which shows the camera page again and schedules
 * a preview restart when a handler exists.
 */
package com.baidu.xf.android.widget.zxing;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    RetryClickListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        activity.tipsView.setVisibility(View.INVISIBLE);
        activity.restartPreview();
    }
}
