/*
 * Timer task that posts message 10001 to the activity's handler on each run, the code
 * TesterHandler treats as a one-second clock tick.
 */
package com.baidu.tv.app.activity;

import android.os.Message;

import java.util.TimerTask;

class ClockTask extends TimerTask {

    final VideoTesterActivity activity;

    ClockTask(VideoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 10001;
        // Sending through the Handler moves the UI work off the timer thread onto the handler's
        // thread.
        activity.handler.sendMessage(message);
    }

}
