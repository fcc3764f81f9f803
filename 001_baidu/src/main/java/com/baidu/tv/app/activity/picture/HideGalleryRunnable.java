/*
 * When run, hides the ImageSlideActivity gallery with INVISIBLE, so the gallery keeps its layout
 * space.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;

/**
 * hide Gallery
 */
class HideGalleryRunnable implements Runnable {

	final ImageSlideActivity activity;

	HideGalleryRunnable(ImageSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.gallery.setVisibility(View.INVISIBLE);
	}
}
