/*
 * Runnable that calls setHW(false) on the controller's player and then starts it, so setHW always
 * runs before start.
 */
package com.baidu.tv.app.activity.video.refactor.input;

class StartPlaybackRunnable implements Runnable {

    final PlayerController controller;

    StartPlaybackRunnable(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void run() {
        controller.player.setHW(false);
        controller.player.start();
    }
}
