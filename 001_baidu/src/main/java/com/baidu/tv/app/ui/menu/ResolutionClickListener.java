/*
 * Click handler for a resolution button. When the button is not already selected, it posts the
 * button's VideoLinkInfo, moves the selection to it and closes the menu.
 */
package com.baidu.tv.app.ui.menu;

import android.view.View;

import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import de.greenrobot.event.EventBus;

class ResolutionClickListener implements View.OnClickListener {
	final VideoMenu menu;

	ResolutionClickListener(VideoMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (!v.isSelected()) {
			final VideoLinkInfo video = (VideoLinkInfo) v.getTag();
			EventBus.getDefault().post(video);
			menu.updateSelection(video);
			menu.onKeyMenu();
		}
	}
}
