/*
 * Runnable that shows a toast of the given string resource on the controller's activity when it
 * runs, so the message can be deferred or posted.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import com.baidu.tv.app.util.ToastUtil;

class ToastRunnable implements Runnable {

    final PlayerController controller;
    final int resId;

    ToastRunnable(PlayerController playerController, int resId) {
        controller = playerController;
        this.resId = resId;
    }

    @Override
    public void run() {
        ToastUtil.makeText(controller.getActivity(), resId);
    }
}
