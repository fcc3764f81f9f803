/*
 * Click handler that starts a forward rapid seek: it sets direction 1 and step 60 on the
 * controller, switches to its rapid-play status, then calls rapidPlay.
 */
package com.baidu.tv.player;

import android.view.View;

class RapidPlayClickListener implements View.OnClickListener{
	
	final MediaPlayerController controller;
	
	RapidPlayClickListener(MediaPlayerController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.rapidDirection = 1;
		controller.rapidStep = 60;
		controller.setPlayerStatus(controller.rapidPlayStatus);
		controller.rapidPlay();
	}

}
