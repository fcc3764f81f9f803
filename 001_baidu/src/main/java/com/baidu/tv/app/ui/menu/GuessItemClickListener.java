/*
 * Click handler for the "guess" item views. It opens VideoDetailActivity with the sid of the
 * clicked item's VideoListItem tag and stops the current playback.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.data.model.temp.video.VideoListItem;

class GuessItemClickListener implements View.OnClickListener {
	final GuessMenu menu;

	GuessItemClickListener(GuessMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj instanceof VideoListItem) {
			VideoListItem video = (VideoListItem) obj;
			Intent intent = new Intent(menu.activity,
					VideoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("sid", video.getSid());
			intent.putExtra("extra", bundle);
			menu.activity.startActivity(intent);
		}
		// Playback stops on every click, even when the view's tag is not a VideoListItem and no
		// detail screen opens.
		menu.activity.stopPlayback();
	}
}
