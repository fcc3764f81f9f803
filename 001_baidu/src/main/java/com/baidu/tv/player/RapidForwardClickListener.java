/*
 * Starts a forward rapid seek with the same steps as rapidForwardPlay(): direction 0, a step of
 * 60, the rapid-play component, then rapidPlay.
 */
package com.baidu.tv.player;

import android.view.View;

class RapidForwardClickListener implements View.OnClickListener {
    final MediaPlayerController controller;

    RapidForwardClickListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.rapidDirection = 0;
        controller.rapidStep = 60;
        controller.setPlayerStatus(controller.rapidPlayStatus);
        controller.rapidPlay();
    }
}
