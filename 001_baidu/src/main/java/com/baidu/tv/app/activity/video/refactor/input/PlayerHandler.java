/*
 * Dispatches the player controller's messages by msg.what. Codes 103, 101 and 102 hide the video
 * stamp, the controller bar, and the title and source. Code 100 refreshes the progress and, while
 * the player plays, schedules itself again. Code 104 shows or hides the loading text based on a
 * media info code.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.baidu.tv.app.R;

class PlayerHandler extends Handler {

    final PlayerController controller;

    PlayerHandler(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103: {
                controller.setVideoStampVisible(false);
                break;
            }
            case 100: {

                controller.updateProgress();
                // The refresh loop ends once playback stops, so a new 100 message must be sent to
                // restart progress updates after resuming.
                if (controller.player.isPlaying()) {
                    // The next refresh is scheduled through the controller's handler field. When
                    // that field is null, the refresh chain ends here.
                    if (controller.handler != null) {
                        // keep refreshing the progress once a second while playing
                        controller.handler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
                break;
            }
            case 101: {
                controller.setControllerBarVisible(false);
                break;
            }
            case 102: {
                controller.setTitleAndSourceVisible(false);
                break;
            }
            case 104: {
                // msg.obj must hold an Integer media info code. Buffering start shows the loading
                // text; any other code, such as buffering end, hides it.
                boolean showingLoading = ((Integer) msg.obj == MediaPlayer.MEDIA_INFO_BUFFERING_START) ? true : false;
                if (showingLoading) {
                    controller.showLoadBarText(true, controller.activity.getResources().getString(R.string.loading));
                } else {
                    controller.showLoadBarText(false, "");
                }

                break;
            }
            default:
        }
    }
}
