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
		controller.forwardDirection = true;
		controller.autoPlayNext = false;
		// Playback stops first, then currentIndex takes the nextIndex that computeNextIndex
		// leaves, with forward direction and no auto-advance set.
		controller.computeNextIndex(controller.musicList, controller.playMode);
		controller.currentIndex = controller.nextIndex;
	}

}
