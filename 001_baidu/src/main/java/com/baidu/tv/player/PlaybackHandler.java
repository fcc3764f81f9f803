/*
 * Performs the controller's queued work on the handler's thread. The case numbers match
 * MediaPlayerController's MSG_ constants: 1 progress, 2 buffering, 3 prepare next, 4 hide control
 * bar, 5 music info, 6 error, 7 finish, 8 retry URL, 9 load timeout. Message 1 reschedules itself
 * every second while the video plays, so removing it stops the progress loop.
 */
package com.baidu.tv.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.baidu.tv.data.model.Music;
import com.nostra13.universalimageloader.core.ImageLoader;

class PlaybackHandler extends Handler {
    final MediaPlayerController controller;

    PlaybackHandler(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The first tick after prepare() for a video tears down the loading UI once, because
            // pendingFirstFrame is cleared here and only prepare() sets it again.
            if (controller.playType == 0
                    && controller.pendingFirstFrame) {
                controller.playerView.showCachingBar(false);
                controller.playerView.getPlayButton().setEnabled(true);
                controller.playerView.showVideoLoadProgressBar(false, false);
                controller.pendingFirstFrame = false;
                int videoHeight = controller.playerView.getAVView()
                        .getVideoHeight();
                int videoWidth = controller.playerView.getAVView()
                        .getVideoWidth();
                // A zero height means the size is not known yet, so the view is scaled only for a
                // real size; otherwise the previously stored size is shown.
                if (videoHeight != 0) {
                    controller.videoWidth = videoWidth;
                    controller.videoHeight = videoHeight;
                    controller.playerView.scalePlayView(controller.videoWidth,
                            controller.videoHeight);
                }
                controller.playerView.showVideNameAndResolution(
                        controller.videoWidth, controller.videoHeight);
                controller.playerView.enableSwitchResolutionButton();
                controller.playerView.showVideoLastStamp();
                controller.playerView.showVideoSource();
                controller.playerView.setVideoLoadingLayout(false);
                controller.playerView.notifyPlayOKUrl(0, videoWidth,
                        videoHeight);
                // Reaching the first frame cancels the load timeout that prepare() posted.
                if (controller.handler != null) {
                    controller.handler
                            .removeMessages(9);
                }
            }
            controller.updateProgress();
            controller.duration = controller.playerView.getAVView().getDuration();
            // The tick is rescheduled only while playing, so after a pause or completion the loop
            // waits until message 1 is sent again.
            if (controller.playerView.getAVView().isPlaying()
                    && controller.handler != null) {
                controller.handler.sendEmptyMessageDelayed(
                        1, 1000);
            }
            break;
        case 2:
            if (controller.playType == 0) {
                // Code 701 shows the spinner; 702, the only other code onInfo forwards, hides it.
                boolean isFirst = (Integer) msg.obj == 701;
                if (isFirst) {
                    controller.playerView.showVideoLoadProgressBar(true, true);
                } else {
                    controller.playerView.showVideoLoadProgressBar(false, false);
                }
            }
            break;
        case 3:
            controller.setPlayerStatus(controller.getPrepareStatus());
            controller.prepare();
            break;
        case 4:
            if (controller.playerView.getControlBar() != null
                    && controller.playerView.getControlBar().getVisibility() == View.VISIBLE
                    && controller.playType == 0) {
                controller.playerView.getControlBar().setVisibility(View.INVISIBLE);
            }
            break;
        case 5:
            controller.playerView.setPlayButtonStatus(true);
            // Assumes currentIndex is inside musicList. The thumbnail serves as the small cover
            // and, through setBg, as the blurred background.
            Music music = controller.musicList.get(controller.currentIndex);
            controller.playerView.setMusicNameAndSingerInfo(music.getName(),
                    music.getActors(), controller.currentIndex);
            ImageView musicView = controller.playerView.getMusicThumbIV();
            ImageLoader.getInstance().displayImage(music.getThumb(), musicView,
                    controller.displayOptions);
            controller.setBg(music.getThumb());
            break;
        case 6:
            if (controller.playType == 1) {
                String musicName = controller.musicList.get(controller.currentIndex).getName();
                controller.playerView.showPlayErrorInfo(controller.errorCode,
                        musicName);
            }
            break;
        case 7:
            controller.playerView.finishActivity();
            break;
        case 8:
            // Uses the raw URL for both source fields, then starts a fresh prepare.
            controller.setAVsourceUrl(controller.rawErrorUrl,
                    controller.rawErrorUrl);
            controller.prepare();
            break;
        case 9:
            // The load timeout reports the stored errorCode with an empty name.
            controller.playerView.showPlayErrorInfo(controller.errorCode, "");
            break;
        }
    }
}
