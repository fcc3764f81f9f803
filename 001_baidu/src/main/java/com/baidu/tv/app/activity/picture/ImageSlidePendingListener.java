/*
 * Asks ImageSlideActivity to load more whenever the adapter signals pending data; pos is not used.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;

/**
 * 焦点移动时侦听
 */
class ImageSlidePendingListener implements PendingDataListener {

	final ImageSlideActivity activity;

	ImageSlidePendingListener(ImageSlideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doPendingData(int pos) {
		activity.loadMore();
	}
}
