/*
 * Handles the 10001 tick posted by ClockTask. It refreshes the time label and counts
 * elapsedSeconds. While the player runs, it closes the player once the count passes
 * timeoutSeconds. Other message codes are ignored.
 */
package com.baidu.tv.app.activity;

import android.os.Handler;
import android.os.Message;

class TesterHandler extends Handler {

    final VideoTesterActivity activity;

    TesterHandler(VideoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                activity.currentTimeView.setText(activity.currentTimeText());
                activity.elapsedSeconds++;
                if (activity.playerRunning) {
                    // 如果在播放过程中超时
                    if (activity.elapsedSeconds > activity.timeoutSeconds) {
                        activity.updateWorkSpace(" 超时: " + activity.elapsedSeconds + "秒", false);
                        // Closes the activity started with request code 10001. Example: with
                        // timeoutSeconds 30, this happens on the tick that raises elapsedSeconds
                        // to 31.
                        activity.finishActivity(10001);
                    }
                }
                break;

        }
    }
}
