/*
 * Dispatches messages for SmsCodeActivity on the handler's thread. what 3 is a countdown tick, 2
 * an SMS-code result and 1 a registration result. In all three cases the value travels in arg2 and
 * arg1 is unused here.
 */
package com.baidu.sapi2.ui;

import android.os.Handler;
import android.os.Message;

class SmsHandler extends Handler {

    final SmsCodeActivity activity;

    SmsHandler(SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 3:
                // arg2 holds the next countdown value to show, so the tick loop continues until it
                // reaches 0.
                activity.updateResendButton(msg.arg2);
                break;

            case 2: {
                int arg1 = msg.arg2;
                activity.handleSmsResult(arg1, msg.obj);
                break;
            }

            case 1: {
                int arg1 = msg.arg2;
                activity.handleRegResult(arg1, msg.obj);
                break;
            }
            default:
                break;
        }
    }
}
