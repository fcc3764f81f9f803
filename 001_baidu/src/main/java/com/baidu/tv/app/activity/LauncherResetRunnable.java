/*
 * Sets LauncherActivity.backPressCount back to 0 when run, so counting of back presses restarts
 * from zero.
 */
package com.baidu.tv.app.activity;

/**
 * 重置退出状态标识的Runnable对象
 */
class LauncherResetRunnable implements Runnable {

    final LauncherActivity activity;

    LauncherResetRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }
}
