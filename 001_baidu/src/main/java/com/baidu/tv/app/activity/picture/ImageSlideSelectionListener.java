/*
 * When the slide gallery's selection changes, hides the gallery and takes the File at that
 * position from the activity's adapter list. It then loads that file's thumbnail into the main
 * image view with the activity's display options.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选择项改变后改变图片的侦听
 */
class ImageSlideSelectionListener implements AdapterView.OnItemSelectedListener {

	final ImageSlideActivity activity;

	ImageSlideSelectionListener(ImageSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.disappearGallery();

		// The position indexes the adapter's own list, so it has to match the items the gallery
		// shows.
		File file = (File) activity.adapter.getList().get(position);
		String path = file.getPath();

		// The thumbnail URL is built from the current account token and the file path, with the
		// fixed arguments 100, 1600 and 1600.
		String url = ThumbUrlBuilder.getThumbURL(AccountManager.getInstance(activity
				.getApplicationContext()).getCurrentToken(), path,
				100, 1600, 1600);
		ImageLoader.getInstance().displayImage(url, activity.imageView, activity.displayOptions);
		Logger.debug("CloudActivity", "onItemSelected ...");

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
