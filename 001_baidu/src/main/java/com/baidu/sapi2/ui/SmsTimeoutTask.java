/*
 * Runs on the Timer's thread and posts an empty message to FastRegActivity's handler, moving the
 * timeout onto that handler's thread.
 */
package com.baidu.sapi2.ui;

import android.os.Message;

import java.util.TimerTask;

class SmsTimeoutTask extends TimerTask {

    final FastRegActivity activity;

    SmsTimeoutTask(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        activity.handler.sendMessage(message);
    }
}
