/*
 * On a pending-data request, fetches more items from the source that matches browseType: 0 loads
 * the picture stream, 1 loads the folder list, and any other value loads nothing. advanceLoadPos
 * is called in every case, whatever the value.
 */
package com.baidu.tv.app.activity.picture;

import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.util.Logger;

/**
 * 待加载数据侦听
 */
class SlideShowTypeListener implements PendingDataListener {

	final AlphaSlideShowActivity activity;

	SlideShowTypeListener(AlphaSlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doPendingData(int realPos) {
		// 时间轴
		if (activity.browseType == 0) {
			Logger.debug("AlphaSlideShowActivity", "ImageSlideActivity.TIMELINETYPE");
			activity.loadPicStreamList();
		} else if (activity.browseType == 1) {
			Logger.debug("AlphaSlideShowActivity", "ImageSlideActivity.FILEFOLDERETYPE");
			activity.loadList();
		}
		activity.advanceLoadPos();
	}
}
