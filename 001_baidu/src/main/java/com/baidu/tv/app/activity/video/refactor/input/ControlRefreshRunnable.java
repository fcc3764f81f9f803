/*
 * Wraps a call to the controller's startPlayback in a Runnable, so that call can be run later or
 * handed to another thread.
 */
package com.baidu.tv.app.activity.video.refactor.input;

class ControlRefreshRunnable implements Runnable {

    final PlayerController controller;

    ControlRefreshRunnable(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void run() {
        controller.startPlayback();
    }
}
