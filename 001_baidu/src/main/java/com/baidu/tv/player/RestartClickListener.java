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
		controller.forwardDirection = true;
		controller.autoPlayNext = false;
		// Same steps as replay: stop, set forward without auto-advance, then move currentIndex to
		// the computed nextIndex.
		controller.computeNextIndex(controller.musicList, controller.playMode);
		controller.currentIndex = controller.nextIndex;
	}

}
