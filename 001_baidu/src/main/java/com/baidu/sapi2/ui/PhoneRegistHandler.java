/*
 * Runs the three PhoneRegistActivity result handlers on this handler's thread, chosen by msg.what:
 * 1 for SMS, 2 for the verify image and 3 for registration.
 */
package com.baidu.sapi2.ui;

import android.os.Handler;
import android.os.Message;

class PhoneRegistHandler extends Handler {

    final PhoneRegistActivity activity;

    PhoneRegistHandler(PhoneRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The listeners put the result code in arg2; arg1 is always 0 from them.
                activity.handleSmsResult(msg.arg2, msg.obj);
                break;

            case 2:
                activity.handleVerifyImgResult(msg.arg2, msg.obj);
                break;

            case 3:
                activity.handleRegistResult(msg.arg2, msg.obj);
                break;

            default:
                break;
        }
    }
}
