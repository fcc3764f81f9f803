/*
 * Player state for the loading phase: play starts the AV view, refreshes progress, shows the
 * caching bar and requeues hiding of the control bar. Pause hands control to the host's pause
 * status, while resume and the remaining actions do nothing.
 */
package com.baidu.tv.player.state;

import com.baidu.tv.player.MediaPlayerController;
import com.baidu.tv.util.Logger;

public class LoadingComponent extends PlayerComponent{

	public LoadingComponent(MediaPlayerController host,PlayerViewCallback view) {
		super(host,view);
	}

	@Override
	public void play() {
		 avView.start();
		 Logger.debug("EE", "start");
		 host.updateProgress();
		 host.showCachingBar();
		 // The earlier hide request is cleared before a new one is queued with 2000, so only one
		 // pending hide remains.
		 host.deleteHideControlBarMsg();
		 host.hideControlBar(2000);

	}
	
	@Override
	public boolean resume() {
		
		return false;
	}
	
	@Override
	public boolean pause() {
		Logger.debug("PLAY STATUS", "pasuse status");
		// The status is switched before the view pauses, so later calls go to the pause status.
		host.setPlayerStatus(host.getPauseStatus());
		avView.pause();
		return true;
	}

	@Override
	public void prepare() {
		
		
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
        
		// Type 1 labels the current position and type 0 the total duration, both read from the AV
		// view.
		int progressNow = view.getAVView().getCurrentPosition();
		int progressMax = view.getAVView().getDuration();

		view.updateTextViewWithTimeFormat(1, progressNow);
		view.updateTextViewWithTimeFormat(0, progressMax);
		view.setSeekBar(progressNow, progressMax);
	}

}
