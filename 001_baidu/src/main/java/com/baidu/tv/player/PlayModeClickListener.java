/*
 * Handles a click on the play-mode control. It picks single-track mode when the music list has
 * exactly one entry and list mode otherwise, then saves the mode's value under the play_mode
 * preference that prepare() reads for music.
 */
package com.baidu.tv.player;

import android.view.View;

import com.baidu.tv.util.FileUtil;

class PlayModeClickListener implements View.OnClickListener {
    final MediaPlayerController controller;

    PlayModeClickListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.musicList.size() == 1) {
            controller.playMode = PlayMode.Play_Single;
        } else {
            controller.playMode = PlayMode.Play_List;
        }
        FileUtil.setSharedPreferencesKey(controller.playerView.getActivity(),
                "play_mode", controller.playMode.getValue());
    }
}
