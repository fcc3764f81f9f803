/*
 * Message handler that reads and writes fields of an AlphaSlideShowActivity directly. Code 1 steps
 * to the next slide, but only when pendingIndex equals 15. Code 2 clears paused, flips which view
 * is active and may cancel slideTask. Code 3 shows the next image, and any other code does
 * nothing.
 */
package com.baidu.tv.app.activity.picture;

import android.os.Handler;
import android.os.Message;

import com.baidu.tv.util.Logger;

/**
 * 幻灯片播放引起的Handler改变控制.
 */
class AlphaSlideShowHandler extends Handler {
    AlphaSlideShowHandler(AlphaSlideShowActivity mAlphaSlideShowActivity) {
        super();
        this.activity = mAlphaSlideShowActivity;
    }

    final AlphaSlideShowActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // Type 1 messages that arrive while pendingIndex is anything but 15 are dropped. At
            // 15, it is reset to 0 so the step is not repeated, and slideIndex grows by one before
            // the out and in animations start.
            if (activity.pendingIndex == 15) {
                activity.pendingIndex = 0;
                ++activity.slideIndex;
                activity.animateOutCurrent();
                activity.animateInCurrent();
                Logger.d("AlphaSlideShowActivity",
                        "handler 1 recLen == 10");
            }
            break;
        case 2:
            activity.paused = false;
            activity.firstViewActive = !activity.firstViewActive;
            if (!activity.autoAdvance) {
                // This check applies only when autoAdvance is off. slideTask is cancelled once
                // slideIndex - index + 1 reaches iconIds.length; with index 2 and four icons, it
                // stops when slideIndex reaches 5 (5 - 2 + 1 = 4).
                if (activity.slideIndex - activity.index + 1 >= activity.iconIds.length) {
                    activity.slideTask.cancel();
                }
            }
            Logger.d("AlphaSlideShowActivity",
                    "handler 13 flag = " + activity.slideIndex
                            + ",mCurrentPicture = " + activity.index);
            break;
        case 3:
            activity.showNextImage();
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
