/*
 * Player state for rapid seeking: rapidPlay runs the host's rapid step, then leaves this state for
 * the play or the pause status, depending on whether the AV view is playing.
 */
package com.baidu.tv.player.state;

import com.baidu.tv.player.MediaPlayerController;
import com.baidu.tv.util.Logger;

public class RapidPlayerState extends PlayerComponent{

	public RapidPlayerState(MediaPlayerController host,
			PlayerViewCallback view) {
		super(host, view);
	}

	@Override
	public void play() {
		
		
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
		
		
	}

	@Override
	public void exit() {
		
		
	}

	@Override
	public void rapidPlay() {
		Logger.debug("RAPID STATUS", "excute rapid");
		// A step of 0 or less skips the seek, but the status is still switched below.
		if(host.getRapidStep() > 0){
			host.excuteRapidPlay();
		}
		
		if(avView.isPlaying()){
			host.setPlayerStatus(host.getPlayStatus());
		}else{
			host.setPlayerStatus(host.getPauseStatus());
		}
	}

	@Override
	public void fullScreen() {
		
		
	}

	@Override
	public void updateProgress() {
		
		
	}

}
