/*
 * Ties ImageRemoteActivity's progress bar to a single image load. The bar is shown when loading
 * starts and hidden on completion, failure or cancellation, and a toast appears on failure or
 * cancellation. The image URI string and the target view passed to each callback are not read.
 */
package com.baidu.tv.app.activity.picture;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.tv.app.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * image loading listener
 * 
 */
class ImageRemoteLoadingListener implements ImageLoadingListener {

	final ImageRemoteActivity activity;

	ImageRemoteLoadingListener(ImageRemoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		activity.showProgressBar(true);
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason reason) {
		activity.showProgressBar(false);
		ToastUtil.makeText(activity, "加载失败");
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		activity.showProgressBar(false);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		activity.showProgressBar(false);
		ToastUtil.makeText(activity, "加载取消");
	}
}
