/*
 * Loads the next page of the fragment's current folder when the adapter asks. It first clears
 * restoreTrack, so that page is neither widened nor scrolled back.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;

/**
 * 加载当前目录的更多文件
 * 
 */
class ImageListPendingListener implements PendingDataListener {

	final ImageListFragment fragment;

	ImageListPendingListener(ImageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doPendingData(int realPos) {
		fragment.restoreTrack = null;
		fragment.loadList(fragment.currentPath);
	}
}
