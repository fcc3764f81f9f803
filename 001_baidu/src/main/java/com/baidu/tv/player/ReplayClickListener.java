/*
 * Click handler that stops playback on the player view's AV view, then asks the controller to play
 * the previous track.
 */
package com.baidu.tv.player;

import android.view.View;

class ReplayClickListener implements View.OnClickListener{
	
	final MediaPlayerController controller;
	
	ReplayClickListener(MediaPlayerController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.playerView.getAVView().stopPlayback();
		controller.playPreviousMusic();
	}

}
