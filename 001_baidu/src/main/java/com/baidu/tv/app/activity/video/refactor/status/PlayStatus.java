/*
 * Player state for normal playback. Entering it resumes the player only if it is not already
 * playing, then restarts progress updates, schedules the controller bar to hide and hides the
 * paused QR tip. Center or Enter starts a replay when the controller allows it, or else switches
 * to the pause state. Left or right switch to the seek state and pass the same key on.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import android.view.KeyEvent;

import com.baidu.tv.app.activity.video.refactor.IntentDebugHelper;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.input.PlayerKeyHandler;
import com.baidu.tv.util.Logger;

public class PlayStatus extends PlayerKeyHandler {

    public PlayStatus(PlayerController controller) {
        super(controller);
    }

    @Override
    public void execute() {
        super.execute();
        Logger.debug("PlayerStatus", "PlayStatus");
        // Because of this guard, entering the state while already playing neither resumes again
        // nor queues more progress and dismiss messages.
        if (!player.isPlaying()) {
            player.resume();
            controller.sendUpdateProgressMsg();
            controller.setPlayButtonStatus(true);
            controller.sendDismissControllerBarMsg();
            controller.setPausedQrcodeTipRlytVisible(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        boolean consume = true;
        Logger.debug("PlayerStatus", String.format("onKeyDown(%s)", IntentDebugHelper.makeKeyCode(keyCode)));
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (controller.canEnterReplay()) {
                Logger.debug("PlayerStatus", "start to replay");
                controller.excuteStartReplay();
            } else {
                Logger.debug("PlayerStatus", "to pause video");
                controller.setPlayerStatus(controller.getPauseStatus());
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                controller.setPlayerStatus(controller.getFFStatus());
                // Forwards the same press to the current state after the switch, so the first left
                // or right press already acts on the seek bar instead of only changing state.
                controller.getCurPlayerStatus().onKeyDown(keyCode);
            }
            // The base handler still receives left and right keys after the forwarding, and its
            // result is what this method returns.
            consume = super.onKeyDown(keyCode);
        }
        return consume;
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        return super.onKeyUp(keyCode);
    }
}
