/*
 * When the adapter asks for more data, reloads the activity's list for its current path; the
 * position argument is ignored.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;

/**
 * 加载当前目录的更多图片
 */
class ImageFlowPendingListener implements PendingDataListener {

	final ImageFlowActivity activity;

	ImageFlowPendingListener(ImageFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doPendingData(int realPos) {
		activity.loadList(activity.currentPath);
	}
}
