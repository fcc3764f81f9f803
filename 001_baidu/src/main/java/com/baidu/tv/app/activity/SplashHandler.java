package com.baidu.tv.app.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.tv.util.Logger;

/**
 * 闪屏页的主线程事件处理者,用来对步骤进行分发
 */
class SplashHandler extends Handler {

    final HelloActivity activity;

    SplashHandler(HelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug("HelloActivity", "handleMessage() msg.what :" + msg.what);
        switch (msg.what) {
            // 0 and 1 both advance one step, 2 jumps to the launcher; every message, even an
            // unknown one, then runs doNextStep.
            case 0:
                // 更新步骤
                activity.currentStep++;
                break;
            case 1:
                // 更新步骤
                activity.currentStep++;
                break;
            case 2:
                // 直接进入launcher
                activity.startLauncherActivity();
                break;
        }
        // 开始下一步
        activity.doNextStep();

    }
}
