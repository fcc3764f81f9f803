/*
 * When run, logs and sets the activity's started flag to true; it changes no view itself.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.util.Logger;

/**
 * 处理Tip
 */
class SlideTipDismissRunnable implements Runnable {

	final ImageSlideActivity activity;

	SlideTipDismissRunnable(ImageSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug("CloudActivity", "disappearSlideShowTipRunable run ...");
		activity.started = true;
	}
}
