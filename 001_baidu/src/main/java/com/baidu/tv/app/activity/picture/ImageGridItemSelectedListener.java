/*
 * Both selection callbacks for ImageGridActivity are empty, so changing or losing the selection in
 * the grid triggers no action here.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中项侦听（不做处理）
 */
class ImageGridItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final ImageGridActivity activity;

	ImageGridItemSelectedListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
