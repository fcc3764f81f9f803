/*
 * Opens the player for the album clicked in the detail page's horizontal grid.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;

import com.baidu.tv.app.widgets.horizontalgridview.HorizontalAdapterView;
import com.baidu.tv.app.widgets.horizontalgridview.OnHorizontalItemClickListener;

class MusicDetailItemClickListener implements OnHorizontalItemClickListener {
	final MusicDetailActivity activity;
	MusicDetailItemClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(HorizontalAdapterView<?> parent, View view,
			int position, long id) {
		// The click position indexes specialList directly, so the grid must list albums in that
		// same order. The sid is stored as placeholder before openPlayer is called.
		activity.placeholder = activity.specialList.get(position).getSid();
		activity.openPlayer(activity.specialList.get(position).getSid());

    }
}
