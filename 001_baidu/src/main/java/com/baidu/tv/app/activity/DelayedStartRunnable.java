package com.baidu.tv.app.activity;

class DelayedStartRunnable implements Runnable {

    final HelloActivity activity;

    DelayedStartRunnable(HelloActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps startLauncher so it can be scheduled as a Runnable.
     */
    @Override
    public void run() {
        activity.startLauncher();
    }
}
