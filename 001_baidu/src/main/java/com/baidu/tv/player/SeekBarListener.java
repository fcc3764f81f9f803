/*
 * Links the seek bar to playback. Each progress change refreshes the time label. Dragging stops
 * the progress loop (message 1), and releasing seeks the video to the bar's progress value and
 * restarts the loop.
 */
package com.baidu.tv.player;

import android.widget.SeekBar;

import com.baidu.tv.util.Logger;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayerController controller;

    SeekBarListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        controller.playerView.updateTextViewWithTimeFormat(
                1, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        controller.playerView.getAVView().seekTo(progress);
        Logger.debug(MediaPlayerController.TAG, "seek to " + progress);
        controller.handler.sendEmptyMessage(1);
    }
}
