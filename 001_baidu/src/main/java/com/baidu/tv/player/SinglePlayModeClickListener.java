/*
 * Click handler that sets the controller's play mode to Play_Single and saves its integer under
 * "play_mode", the same preference key that AutoPlayModeClickListener writes.
 */
package com.baidu.tv.player;

import android.view.View;

import com.baidu.tv.util.FileUtil;

class SinglePlayModeClickListener implements View.OnClickListener{
	
	final MediaPlayerController controller;
	
	SinglePlayModeClickListener(MediaPlayerController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View view) {
		controller.playMode = PlayMode.Play_Single;
		FileUtil.setSharedPreferencesKey(controller.playerView.getActivity(),
				"play_mode", controller.playMode.getValue());
	}

}
