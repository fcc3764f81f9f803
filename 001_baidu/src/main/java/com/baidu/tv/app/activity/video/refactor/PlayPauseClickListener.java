/*
 * Forwards clicks on the play/pause button to the controller as an ENTER key press, so touch and
 * remote input take one path.
 */
package com.baidu.tv.app.activity.video.refactor;

import android.view.KeyEvent;
import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final VideoPlayActivity activity;

    PlayPauseClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controller.onKeyDown(KeyEvent.KEYCODE_ENTER);
    }
}
