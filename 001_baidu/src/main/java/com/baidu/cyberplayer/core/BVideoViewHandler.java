/*
 * Runs a BVideoView's player lifecycle and on-screen controls on the thread of the looper it was
 * created on, choosing the action by message code. Code 2 builds a CyberPlayerController and a
 * surface, but only while the player is idle. Code 3 tears them down when idle, or starts the
 * refresh loop when prepared. Code 4 is a self-rescheduling tick that polls position and duration
 * and auto-hides the controls. Codes 5–7 and 109 update cache indicators and progress. All state
 * lives in fields of the wrapped view, which every case reads and writes directly.
 */
package com.baidu.cyberplayer.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

class BVideoViewHandler extends Handler
{
    /**
     * Holds no state of its own; every case works on this view's fields.
     */
    final BVideoView videoView;

    BVideoViewHandler(BVideoView bVideoView)
    {
        super();
        this.videoView = bVideoView;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what) {
        case 2: // '\002'
            if (videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
                // mAK and mSK are static on BVideoView, so every view passes the same pair.
                videoView.mPlayerController = new CyberPlayerController(videoView.context, BVideoView.mAK, BVideoView.mSK, videoView.strVideoPath,
                        videoView.mUIHandler);
                videoView.mPlayerController.setCyberPlayerControllerListener(videoView);
                videoView.mPlayerController.setTranscodeMode(videoView.mIsAutoVCT);
                videoView.mPlayerController.setDecodeMode(videoView.mDecodeMode);
                // The cache overlay is shown only for P2P or website sources, and only when
                // mShowCacheInfo is set.
                if ((CyberPlayerController.isP2PSource(videoView.strVideoPath) || CyberPlayerController.isWebSite(videoView.strVideoPath)) && videoView.mShowCacheInfo) {
                    videoView.showCacheStatus(true);
                }
                videoView.mMediaSurface = new CyberPlayerSurface(videoView.context);
                videoView.mMediaSurface.getHolder().addCallback(videoView);
                // Clearing first leaves the new surface as the only child; -2 is WRAP_CONTENT for
                // both dimensions.
                videoView.mHolder.removeAllViews();
                videoView.mHolder.addView(videoView.mMediaSurface, new RelativeLayout.LayoutParams(-2, -2));    
            }
            break;

        case 3: // '\003'
            if (videoView.mUIHandler != null) {
                if (videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_IDLE) {
                    videoView.showCacheStatus(false);
                    videoView.showCacheHint(false);
                    // When mRetainLastFrame is true, the old surface stays in place so its last
                    // frame remains on screen.
                    if (videoView.mRetainLastFrame == false)
                        videoView.mHolder.removeAllViews();
                    // Dropping queued ticks ends the refresh loop before the controller is
                    // released and nulled.
                    videoView.mUIHandler.removeMessages(4);
                    if (videoView.mPlayerController != null) {
                        videoView.mPlayerController.release();
                        videoView.mPlayerController = null;
                    }
                } else if (videoView.mCurPlayerStatus == CyberPlayerController.PLAYER_STATUS.PLAYER_PREPARED) {
                    if (CyberPlayerController.isP2PSource(videoView.strVideoPath) || CyberPlayerController.isWebSite(videoView.strVideoPath))
                        videoView.showCacheStatus(false);
                    videoView.mUIHandler.removeMessages(4);
                    // Removing before sending keeps a single tick chain running.
                    videoView.mUIHandler.sendEmptyMessage(4);
                }
                if (videoView.viewController != null)
                    videoView.viewController.UpdateUI(videoView.mCurPlayerStatus);
            }
            break;

        case 4: // '\004'
            if (videoView.mUIHandler != null && videoView.mPlayerController != null && videoView.viewController != null) {
                if (videoView.mPlayerController.isPlaying()) {
                    if (videoView.viewController.getVisibility() != View.VISIBLE) {
                        // While the controls are hidden, the auto-hide countdown is restarted.
                        videoView.mRefreshCount = 0;
                        videoView.mUIHandler.sendEmptyMessageDelayed(4, videoView.REFRESH_DELAY);
                        return;
                    }
                    videoView.mRefreshCount++;
                    if (videoView.viewController.getVisibility() == View.VISIBLE) {
                        // compares the count before the increment
                        if (videoView.mRefreshCount++ > videoView.REFRESH_COUNT) {
                            videoView.viewController.hide();
                            videoView.mRefreshCount = 0;
                        }
                    }
                    // Position is pushed before the duration refresh and again after setMax when
                    // the duration is nonzero.
                    int i = (int) videoView.mPlayerController.getCurrentPosition();
                    videoView.updateVideoProgress(i);
                    videoView.miDuration = (int) videoView.mPlayerController.getDuration();
                    videoView.viewController.setMax(videoView.miDuration);
                    if (videoView.miDuration != 0)
                        videoView.updateVideoProgress(i);
                } else {
                    if (videoView.viewController.getVisibility() == View.VISIBLE) {
                        // When not playing, each tick increments once. With REFRESH_COUNT 10, the
                        // compared values run 0 to 11, so the controls hide on the twelfth tick.
                        if (videoView.mRefreshCount++ > videoView.REFRESH_COUNT) {
                            videoView.mRefreshCount = 0;
                            videoView.viewController.hide();
                        }
                    }
                }
                // The loop continues until the handler, controller or view controller becomes
                // null.
                videoView.mUIHandler.sendEmptyMessageDelayed(4, videoView.REFRESH_DELAY);
            }
            break;

        case 5: // '\005'
            if (videoView.mShowCacheInfo) {
                // obj must be a CACHE_STATUS or the cast throws. Only CACHE_START shows both
                // indicators; any other status hides them.
                CyberPlayerController.CACHE_STATUS status = (CyberPlayerController.CACHE_STATUS) message.obj;
                boolean flag = false;
                if (status == CyberPlayerController.CACHE_STATUS.CACHE_START)
                    flag = true;
                videoView.showCacheStatus(flag);
                videoView.showCacheHint(flag);
            } else {
                videoView.showCacheStatus(false);
                videoView.showCacheHint(false);
            }
            break;

        case 6: // '\006'
            videoView.updateCacheHint((new StringBuilder()).append("Caching: ").append(message.arg1).append("%").toString());
            break;

        case 7: // '\007'
            // arg1 is a percentage of the duration. For example, 40 with a duration of 120000
            // gives 48000; nothing is updated while the duration is 0.
            int j = (int) ((double) message.arg1 / 100D * (double) videoView.miDuration);
            if (videoView.miDuration != 0)
                videoView.updateTotalCache(j);
            break;

        case 109: // 'm'
            // arg1 is used directly as the playback position.
            videoView.updateVideoProgress(message.arg1);
            break;

        }
    }
}
