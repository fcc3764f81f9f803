/*
 * Stage that starts the media player, first seeking to any inherited position, and posts a
 * PreStartedDelayTask that leaves this stage after 900 ms. Pause and stop requests made in that
 * window are only queued, and the delayed task applies them.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class PreStartedState extends AbstractState {
	final CustomSystemMedisPlayer player;

	public PreStartedState(CustomSystemMedisPlayer player){
		super(player);
		this.player = player;
	}

	@Override
	public void enter() {
		// Rebinds the display before playback starts.
		player.surfaceCallback.started();
	}

	@Override
	public void execute() {
		Logger.info("JakePlayer", "PreStarted execute.....+++++....");
		// Zero and -1 both skip the seek.
		if(seekPosition > 0){
			player.mediaPlayer.seekTo(seekPosition);
		}

		player.mediaPlayer.start();
		player.messageHandler.postDelayed(new PreStartedDelayTask(this), 900);
		Logger.info("JakePlayer", "PreStarted execute.....-----....");
	}

	@Override
	public void pause(){
		nextState = new PauseState(player);
	}

	@Override
	public void end() {
	}

	@Override
	public PlaybackState name() {
		return PlaybackState.PreStarted;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public void seekTo(int position){
		// Seeks at once and does not change seekPosition, so the StartedState built later inherits
		// the earlier value.
		player.mediaPlayer.seekTo(position);
	}

	@Override
	public void stop(){
		nextState = new StoppedState(player);
	}
}
