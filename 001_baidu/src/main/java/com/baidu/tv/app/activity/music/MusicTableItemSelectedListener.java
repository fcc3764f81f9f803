/*
 * Receives selection events from each song row grid built by MusicTableActivity. Both callbacks
 * are empty, so moving the selection between items has no effect.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;

import com.baidu.tv.app.widgets.horizontalgridview.HorizontalAdapterView;
import com.baidu.tv.app.widgets.horizontalgridview.OnHorizontalItemSelectedListener;

class MusicTableItemSelectedListener implements OnHorizontalItemSelectedListener {
	final MusicTableActivity activity;
	MusicTableItemSelectedListener(MusicTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(HorizontalAdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(HorizontalAdapterView<?> parent) {

	}

}
