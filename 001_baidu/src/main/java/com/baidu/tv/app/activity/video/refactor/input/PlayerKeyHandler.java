/*
 * Base key handler that maps remote key codes to player-controller actions: up and down keys
 * either move focus on the video source text view or change the audio volume through the
 * controller. The constructor copies the controller's player, so the controller must already hold
 * one. Subclasses can override execute, onKeyDown and onKeyUp.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import android.text.TextUtils;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.CloudPlayer;

public abstract class PlayerKeyHandler {

    protected final String statusTag = "PlayerStatus";

    public PlayerController controller;

    public CloudPlayer player;

    public PlayerKeyHandler(PlayerController controller) {
        this.controller = controller;
        // The player is read from the controller only here, at construction.
        this.player = controller.getPlayer();
    }

    public void execute() {
        return;
    }

    public boolean onKeyDown(int i) {
        boolean tag = false;
        switch (i) {
        // DPAD_UP / VOLUME_UP: focus the video source view if it shows text, else raise the volume
        case 19:
        case 24:
            // The text view takes the key only when it exists, is shown and has non-empty text;
            // otherwise the key changes the volume.
            if ((controller.getVideoSourceTv() != null)
                    && controller.getVideoSourceTv().isShown()
                    && !TextUtils.isEmpty(controller.getVideoSourceTv().getText().toString())) {
                controller.getVideoSourceTv().setFocusable(true);
                controller.getVideoSourceTv().requestFocus();
            } else {
                controller.setAudioVolume(true);
            }
            // Either branch marks the key as consumed.
            tag = true;
            break;
        // DPAD_DOWN / VOLUME_DOWN: unfocus the video source view if it shows text, else lower the volume
        case 20:
        case 25:
            if ((controller.getVideoSourceTv() != null)
                    && controller.getVideoSourceTv().isShown()
                    && !TextUtils.isEmpty(controller.getVideoSourceTv().getText().toString())) {
                controller.getVideoSourceTv().setFocusable(false);
            } else {
                controller.setAudioVolume(false);
            }
            tag = true;
            break;
        default:
        }
        // Any other key code returns false, leaving the key unhandled.
        return tag;
    }

    public boolean onKeyUp(int i) {
        // By default, key-up events are never consumed.
        return false;
    }



}
