/*
 * Handles loading of HelloActivity's image. On success the bitmap goes to changeImageView; on
 * failure it does not. Both outcomes then send empty message 0 to the activity's handler, the code
 * SplashHandler handles by advancing currentStep.
 */
package com.baidu.tv.app.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 图片下载处理类
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    private final String tag;

    final HelloActivity activity;

    ImageLoadListener(HelloActivity activity) {
        super();
        this.activity = activity;
        this.tag = "HelloActivity_loadImage";
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load sends no message, so nothing advances the step from here.
        Logger.debug(tag, "onLoadingCancelled()");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.debug(tag, "onLoadingComplete()");
        activity.changeImageView(loadedImage);
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.debug(tag, "onLoadingFailed()");
        activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Logger.debug(tag, "onLoadingStarted()");
    }
}
