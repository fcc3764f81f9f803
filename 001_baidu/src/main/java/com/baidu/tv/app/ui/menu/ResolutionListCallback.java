/*
 * Passes the resolution list that the activity returns on to the menu's setResolutions, which
 * builds one button per entry.
 */
package com.baidu.tv.app.ui.menu;

import com.baidu.tv.app.activity.video.refactor.mediaplayer.ResolutionCallback;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

class ResolutionListCallback implements ResolutionCallback {
	final VideoMenu menu;

	ResolutionListCallback(VideoMenu menu) {
		this.menu = menu;
	}

	@Override
	public void callback(List<VideoLinkInfo> results) {
		menu.setResolutions(results);
	}
}
