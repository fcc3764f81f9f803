/*
 * Forwards each request for more data to ImageGridActivity.loadNextPage, whatever position
 * triggered it.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;

/**
 * 加载下一页图片
 */
class ImageGridPendingListener implements PendingDataListener {

	final ImageGridActivity activity;

	ImageGridPendingListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doPendingData(int realPos) {
		activity.loadNextPage();
	}
}
