/*
 * On a click, casts the entry at the clicked position in the activity's pics list to Pic and opens
 * the image flow for that entry's tag, so positions must line up with pics.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.data.model.Pic;

/**
 * 点击后打开所选标签的图片
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.openImageFlow(((Pic) activity.pics.get(position)).getTag());
	}
}
