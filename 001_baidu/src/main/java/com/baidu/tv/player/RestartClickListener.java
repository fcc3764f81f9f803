/*
 * Click handler that stops playback on the AV view and then has the controller play the next
 * track.
 */
package com.baidu.tv.player;

import android.view.View;

class RestartClickListener implements View.OnClickListener{
	
	final MediaPlayerController controller;
	
	RestartClickListener(MediaPlayerController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.playerView.getAVView().stopPlayback();
		controller.playNextMusic();
	}

}
