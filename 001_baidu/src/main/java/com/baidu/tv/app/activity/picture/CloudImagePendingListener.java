/*
 * Lets the adapter ask the fragment for more data: each pending-data request loads the next page
 * of the root picture stream, whatever the position.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;

/**
 * 加载更多图片
 * 
 */
class CloudImagePendingListener implements PendingDataListener {

	final CloudImageListFragment fragment;

	CloudImagePendingListener(CloudImageListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void doPendingData(int realPos) {
		fragment.loadPicList("/");
	}
}
