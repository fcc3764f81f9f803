/*
 * Changes a poster tile's look as its image loads. At start the cover is centred and the shadow
 * hidden; on completion the cover is stretched to fit and the shadow is shown.
 */
package com.baidu.tv.app.activity.fragments.factory;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tv.app.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class PosterImageLoadListener implements ImageLoadingListener {
	
	final MetroItemFactory adapter;
	final ImageView coverView;
	final RelativeLayout itemLayout;
	
	PosterImageLoadListener(MetroItemFactory adapter, ImageView coverView, RelativeLayout itemLayout){
		this.adapter = adapter;
		this.coverView = coverView;
		this.itemLayout = itemLayout;
	}

	/**
	 * Cancel and failure change nothing, so the centred cover without a shadow stays as set when
	 * loading started.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		//图片加载取消
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		//图片加载完成		
		coverView.setScaleType(ImageView.ScaleType.FIT_XY);
		itemLayout.findViewById(R.id.shadow).setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		//图片加载失败
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		//图片开始加载
		coverView.setScaleType(ImageView.ScaleType.CENTER);
        itemLayout.findViewById(R.id.shadow).setVisibility(View.INVISIBLE);
	}
}
