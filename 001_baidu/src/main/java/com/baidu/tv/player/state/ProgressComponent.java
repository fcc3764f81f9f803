/*
 * Player state in which play delegates to the host's play status, and prepare loads the host's
 * source URLs into the current status's AV view before starting playback. Pause and resume return
 * false.
 */
package com.baidu.tv.player.state;

import com.baidu.tv.player.MediaPlayerController;

public class ProgressComponent extends PlayerComponent {

	public ProgressComponent(MediaPlayerController host,
			PlayerViewCallback view) {
		super(host, view);
	}

	@Override
	public void play() {
		host.getPlayStatus().play();
	}

	@Override
	public boolean pause() {
		
		return false;
	}

	@Override
	public boolean resume() {
		
		return false;
	}

	@Override
	public void prepare() {
		// Both the general URL and the one for the system player are set before host.play() runs,
		// so playback starts with a source.
		host.getCurStatus().avView.setVideoPath(host.getAVsourceUrl(),host.getAVsourceUrlForSystemPlayer());
		host.play();
	}

	@Override
	public void exit() {
		
		
	}

	@Override
	public void rapidPlay() {
		
		
	}

	@Override
	public void fullScreen() {
		
		
	}

	@Override
	public void updateProgress() {
		
		// Time labels use type 1 for the position and type 0 for the duration, and the seek bar
		// gets both.
		int progressNow = view.getAVView().getCurrentPosition();
		int progressMax = view.getAVView().getDuration();

		view.updateTextViewWithTimeFormat(1, progressNow);
		view.updateTextViewWithTimeFormat(0, progressMax);
		view.setSeekBar(progressNow, progressMax);
	    
	}

}
