/*
 * Connects the subtitle component to the player controller. It answers position and playing-state
 * queries from the controller's player and shows each loading reason as a toast. It also passes
 * every updated subtitle text to the activity for display.
 */
package com.baidu.tv.app.activity.video.refactor.input;

import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.SubtitleInfo;
import com.baidu.tv.player.subtitle.SubtitleListener;

class SubtitleCallback implements SubtitleListener {

    final PlayerController controller;

    SubtitleCallback(PlayerController playerController) {
        controller = playerController;
    }

    @Override
    public int getCurrentPosition() {
        return controller.player.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return controller.player.isPlaying();
    }

    @Override
    public void loadingFinish(SubtitleInfo subtitleinfo, boolean result, String reason) {
        // The reason is shown whatever the result flag is, so success and failure messages both
        // reach the user.
        ToastUtil.makeText(controller.getActivity(), reason);
    }

    @Override
    public void onUpdateText(String body) {
        controller.activity.updateSubtitle(body);
    }
}
