/*
 * Starting stage, which resets the media player on enter. A prepare request that arrives before
 * any path is remembered, so when setVideoPath builds the InitializedState it chains a
 * PreparingState behind it.
 */
package com.baidu.tv.widget.mediaplayer;

import com.baidu.tv.util.Logger;

public class IdleState extends AbstractState {
	final CustomSystemMedisPlayer player;
	private boolean prepareRequested = false;

	public IdleState(CustomSystemMedisPlayer player){
		super(player);
		this.player = player;
	}

	@Override
	public void execute() {
	}

	@Override
	public void prepareAsync(){
		prepareRequested = true;
	}

	@Override
	public void setVideoPath(String path){
		// A successor queued with setNextState takes precedence, and the path is then not applied
		// here.
		if(!switchToNextState()){
			InitializedState state = new InitializedState(player);
			state.setVideoPath(path);
			state.inheritSeekPosition(this);
			if(prepareRequested){
				PreparingState nextState = new PreparingState(player);
				nextState.inheritSeekPosition(state);
				state.setNextState(nextState);
				// Cleared so that one request yields only one chained prepare.
				prepareRequested = false;
			}

			player.setState(state);
		}
	}

	@Override
	public void enter() {
		Logger.info("JakePlayer", "idle enter....+++.....");
		// reset can throw IllegalStateException in some player states; the exception is logged and
		// the state still counts as entered.
		try{
			player.mediaPlayer.reset();
		}catch(IllegalStateException e){
			Logger.info("JakePlayer", "idle enter exception.........");
			e.printStackTrace();
		}
		Logger.info("JakePlayer", "idle enter....---.....");
	}

	@Override
	public void end() {
	}

	@Override
	public PlaybackState name() {
		return PlaybackState.Idle;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}
}
