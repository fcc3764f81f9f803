/*
 * Posted one second after onPrepared, this task switches the current component to playStatus so
 * later play, pause and progress calls go through it.
 */
package com.baidu.tv.player;

import com.baidu.tv.util.Logger;

/**
 * Show playing status task
 */
class ShowPlayingStatusTask implements Runnable {
    final MediaPlayerController controller;

    ShowPlayingStatusTask(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Logger.debug(MediaPlayerController.TAG, "onPrepared() setPlayerStatus");
        controller.setPlayerStatus(controller.playStatus);
    }
}
