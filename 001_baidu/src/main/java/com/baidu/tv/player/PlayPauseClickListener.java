/*
 * Toggles pause and resume depending on whether the video view is playing. The UI changes only
 * when the controller's current component reports success.
 */
package com.baidu.tv.player;

import android.view.View;

import com.baidu.tv.util.Logger;

/**
 * play button click listener, as a listener for play button
 *
 */
class PlayPauseClickListener implements View.OnClickListener {
    final MediaPlayerController controller;

    PlayPauseClickListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(MediaPlayerController.TAG,
                "getPlayerStatus() = " + controller.getPlayerStatus());
        if (controller.playerView.getAVView().isPlaying()) {
            if (controller.pause()) {
                controller.playerView.setPlayButtonStatus(false);
                controller.playerView.setQrcodeTipVisibility(true);
                controller.playerView.setImageQrcode();
                // Pausing stops the progress loop (message 1), shows the QR code tip and keeps the
                // control bar visible by cancelling any pending hide.
                controller.handler.removeMessages(1);
                controller.playerView.getControlBar().setVisibility(View.VISIBLE);
                controller.deleteHideControlBarMsg();
            }
        } else {
            if (controller.resume()) {
                controller.playerView.setPlayButtonStatus(true);
                controller.playerView.setQrcodeTipVisibility(false);
                // Resuming restarts the progress loop and schedules the control bar to hide after
                // 8 seconds.
                controller.handler.sendEmptyMessage(1);
                controller.hideControlBar(8000);
            }
        }
    }
}
