/*
 * Player state that restarts playback. Entering it stops the current playback, shows the
 * start-loading text and disables the play button in its playing look. It also restarts the
 * progress and bar-hiding messages and hides the paused QR tip. It then reads an operation code
 * from the activity's intent: 1000 switches episode and 1001 switches resolution. Any other value,
 * including the default 0 when the extra is missing, does nothing more.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.input.PlayerKeyHandler;
import com.baidu.tv.util.Logger;

public class ReplayStatus extends PlayerKeyHandler {

    public ReplayStatus(PlayerController controller) {
        super(controller);
    }

    @Override
    public void execute() {
        super.execute();
        Logger.debug("PlayerStatus", "ReplayStatus execute()");
        Logger.debug("PlayerStatus", "mPlayer.isPlaying() = " + player.isPlaying());
        // Playback is stopped before the episode or resolution switch below, so the switch begins
        // from a stopped player.
        player.stopPlayback();
        controller.showLoadBarText(true, controller.getActivity().getResources().getString(R.string.start_loading));
        controller.setPlayButtonEnable(false);
        controller.setPlayButtonStatus(true);
        controller.sendUpdateProgressMsg();
        controller.sendDismissControllerBarMsg();
        controller.setPausedQrcodeTipRlytVisible(false);
        Intent intent = controller.getActivityIntent();
        if (intent != null) {
            int operation = intent.getIntExtra("extra_operation_replaystatus", 0);
            Logger.debug("PlayerStatus", "operation = " + operation);
            switch (operation) {
                // switch to another episode
                case 1000:
                    // A missing extra_episode_index reaches switchEp as -1.
                    int index = intent.getIntExtra("extra_episode_index", -1);
                    Logger.debug("PlayerStatus", "ep = " + index);
                    player.switchEp(index);
                    break;
                // switch to another resolution
                case 1001:
                    int startPos = intent.getIntExtra("extra_start_pos", 0);
                    String resolution = intent.getStringExtra("extra_resolution");
                    Logger.debug("PlayerStatus", "startPos = " + startPos);
                    Logger.debug("PlayerStatus", "resolution = " + resolution);
                    // Nothing is switched without a resolution. startPos defaults to 0, so a
                    // resolution extra without extra_start_pos restarts at position 0.
                    if (!TextUtils.isEmpty(resolution))
                        player.switchResolution(resolution, startPos);
                    break;
            }
        }
    }
}
