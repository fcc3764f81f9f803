/*
 * Stage whose execute pauses the media player, logging a failure instead of throwing. Position,
 * duration and seeks go straight to the media player. start and stop move on to a queued state or
 * to a new StartedState or StoppedState.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class PauseState extends AbstractState {
	final CustomSystemMedisPlayer player;
	public PauseState(CustomSystemMedisPlayer player){
		super(player);
		this.player = player;
	}

	@Override
	public void execute() {
		try{
			player.mediaPlayer.pause();
		}catch (Exception e){
			Logger.debug("OO", e.toString());
		}

	}

	@Override
	public void enter() {
	}

	@Override
	public void end() {
	}

	@Override
	public PlaybackState name() {
		return PlaybackState.Pause;
	}

	@Override
	public void start(){
		if(nextState == null){
			// A new StartedState keeps the default seekPosition of -1, so resuming does not seek
			// again.
			nextState = new StartedState(player);
		}

		player.setState(nextState);
	}

	@Override
	public int getDuration() {
		return player.mediaPlayer.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return player.mediaPlayer.getCurrentPosition();
	}

	@Override
	public void seekTo(int msec) {
		player.mediaPlayer.seekTo(msec);
	}

	@Override
	public void stop(){
		if(nextState == null){
			nextState = new StoppedState(player);
		}

		player.setState(nextState);
	}
}
