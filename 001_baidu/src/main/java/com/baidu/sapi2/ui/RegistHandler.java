/*
 * Dispatches RegistActivity results on this handler's thread by msg.what: 1 for registration, 2
 * for the verify image and 3 for SMS. It passes arg2 as the result code and obj as the data, and
 * ignores any other what value.
 */
package com.baidu.sapi2.ui;

import android.os.Handler;
import android.os.Message;

class RegistHandler extends Handler {

    final RegistActivity activity;

    RegistHandler(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.handleRegistResult(msg.arg2, msg.obj);
                break;

            case 2:
                activity.handleVerifyImgResult(msg.arg2, msg.obj);
                break;

            case 3:
                activity.handleSmsResult(msg.arg2, msg.obj);
                break;

            default:
                break;
        }
    }
}
