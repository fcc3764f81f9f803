/*
 * Marks the owning FastRegActivity as timed out whenever any message arrives, ignoring its what,
 * its arguments and its object.
 */
package com.baidu.sapi2.ui;

import android.os.Handler;
import android.os.Message;

class FastRegHandler extends Handler {

    final FastRegActivity activity;

    FastRegHandler(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        activity.timedOut = true;
    }
}
