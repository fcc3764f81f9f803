/*
 * Receives the seek bar's result. A cancelled seek only shows the controller bar again. A
 * confirmed seek pauses the player, seeks to the chosen time, returns to the play state and
 * schedules the bar to hide.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import com.baidu.tv.widget.FFChangeListener;

class SeekListener implements FFChangeListener {

    final SeekStatus seekStatus;

    SeekListener(SeekStatus status) {
        seekStatus = status;
    }

    @Override
    public void onFFChange(boolean isCancel, int time) {
        if (isCancel) {
            seekStatus.controller.setControllerBarVisible(true);
        } else {
            // Pausing first means the player is not playing when the play state is set, which is
            // the case PlayStatus.execute acts on to resume.
            seekStatus.controller.getPlayer().pause();
            seekStatus.controller.getPlayer().seekTo(time);
            seekStatus.controller.setPlayerStatus(seekStatus.controller.getPlayStatus());
            seekStatus.controller.sendDismissControllerBarMsg();
        }
    }
}
