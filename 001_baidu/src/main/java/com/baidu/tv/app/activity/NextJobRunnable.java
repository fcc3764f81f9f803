/*
 * Wraps VideoTesterActivity.sniffCurrent in a Runnable, so the call can be handed on as one.
 */
package com.baidu.tv.app.activity;

/**
 * 处理一个SID工作任务
 */
class NextJobRunnable implements Runnable {

    final VideoTesterActivity activity;

    NextJobRunnable(VideoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sniffCurrent();
    }
}
