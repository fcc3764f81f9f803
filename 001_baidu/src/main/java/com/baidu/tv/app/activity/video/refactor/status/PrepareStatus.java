/*
 * Initial player state. It starts playback from the activity's intent and shows the start-loading
 * text. It also disables the play button while showing it in its playing look.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.input.PlayerKeyHandler;
import com.baidu.tv.util.Logger;

public class PrepareStatus extends PlayerKeyHandler {


    public PrepareStatus(PlayerController controller) {
        super(controller);
    }

    @Override
    public void execute() {
        super.execute();
        Logger.debug("PlayerStatus", "PrepareStatus execute()");
        player.play(controller.getActivityIntent());
        controller.showLoadBarText(true, controller.getActivity().getResources().getString(R.string.start_loading));
        // The button looks like it is playing but is disabled, so it cannot be toggled while the
        // source loads.
        controller.setPlayButtonEnable(false);
        controller.setPlayButtonStatus(true);
    }
}
