/*
 * Player state for paused playback. Entering it pauses the player, sets the play button to its
 * paused look, and shows the controller bar and the paused QR code tip, then fills in the title
 * and QR image. Center or Enter switches back to the play state. Every other key falls through to
 * the shared PlayerKeyHandler handling.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.input.PlayerKeyHandler;

public class PauseStatus extends PlayerKeyHandler {


    public PauseStatus(PlayerController controller) {
        super(controller);
    }

    @Override
    public void execute() {
        super.execute();
        player.pause();
        controller.setPlayButtonStatus(false);
        controller.setControllerBarVisible(true);
        controller.setPausedQrcodeTipRlytVisible(true);
        setImageQrcode();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        boolean consume = true;
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            controller.setPlayerStatus(controller.getPlayStatus());
        } else {
            consume = super.onKeyDown(keyCode);
        }
        return consume;
    }

    public void setImageQrcode() {
        VideoPlayActivity activity = controller.getActivity();
        // The title line is updated only when the player reports a non-empty title; otherwise the
        // earlier text stays.
        if (!TextUtils.isEmpty(player.getVideoTitle()))
            activity.getQrVideoNameTV().setText(activity.getString(R.string.current_play) + "  " + player.getVideoTitle());
        // Building the QR code is posted to a new Handler, so it runs on the current thread's
        // looper after execute has returned.
        new Handler().post(new QrCodeRunnable(this, activity));
    }
}
