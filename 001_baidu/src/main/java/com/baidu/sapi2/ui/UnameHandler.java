/*
 * Calls FillUnameActivity.handleResult with arg2 as the result code and obj as the data for what
 * 1; other message kinds are ignored.
 */
package com.baidu.sapi2.ui;

import android.os.Handler;
import android.os.Message;

class UnameHandler extends Handler {

    final FillUnameActivity activity;

    UnameHandler(FillUnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.handleResult(msg.arg2, msg.obj);
                break;

            default:
                break;
        }
    }
}
