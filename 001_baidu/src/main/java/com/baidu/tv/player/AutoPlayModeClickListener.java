/*
 * Click handler that picks an automatic play mode from the size of the controller's music list,
 * then saves that mode's integer under the "play_mode" preference key.
 */
package com.baidu.tv.player;

import android.view.View;

import com.baidu.tv.util.FileUtil;

class AutoPlayModeClickListener implements View.OnClickListener{
	
	final MediaPlayerController controller;
	
	AutoPlayModeClickListener(MediaPlayerController controller){
		this.controller = controller;
	}
	
	@Override
	public void onClick(View view) {
		// For example, 3 tracks select Play_List and 4 select Play_Random.
		if(controller.musicList.size() < 4){
			controller.playMode = PlayMode.Play_List;
		}else {
			controller.playMode = PlayMode.Play_Random;
		}
		FileUtil.setSharedPreferencesKey(controller.playerView.getActivity(),
				"play_mode", controller.playMode.getValue());
	}

}
