/*
 * Stage for active playback. execute seeks and starts the media player unless player.ready is set,
 * and then clears that flag. Position and duration come from the media player. pause and stop
 * switch at once to a queued state or a new one.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class StartedState extends AbstractState {
	final CustomSystemMedisPlayer player;
	public StartedState(CustomSystemMedisPlayer player){
		super(player);
		this.player = player;
	}

	@Override
	public void enter() {
	}

	@Override
	public void execute() {
		Logger.info("JakePlayer", "Started execute.....+++++....");
		// When ready is set, the seek and start are skipped for this entry only, because the flag
		// is cleared below.
		if(!player.ready){
			// Only positive positions cause a seek, so a StartedState built by PauseState.start,
			// which holds -1, does not seek.
			if(seekPosition > 0){
				player.mediaPlayer.seekTo(seekPosition);
			}

			// start failures are ignored
			try{
				player.mediaPlayer.start();
			}catch (Exception e){
			}
		}

		player.ready = false;
		Logger.info("JakePlayer", "Started execute.....-----....");
	}

	@Override
	public void end() {

	}

	@Override
	public void pause(){
		if(nextState == null){
			nextState = new PauseState(player);
		}

		player.setState(nextState);
	}

	@Override
	public PlaybackState name() {
		return PlaybackState.Started;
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
	public void seekTo(int position){
		player.mediaPlayer.seekTo(position);
	}

	@Override
	public void stop(){
		if(nextState == null){
			nextState = new StoppedState(player);
		}

		player.setState(nextState);
	}
}
