/*
 * Receives image-loader callbacks for the music background. When loading starts, the view falls
 * back to its default background. A loaded bitmap goes to a BlurTask on a new thread, and the
 * blurred result comes back through BackgroundFadeTask. Cancel and failure change nothing, so the
 * default stays.
 */
package com.baidu.tv.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class BackgroundLoadListener implements ImageLoadingListener {
    final MediaPlayerController controller;

    BackgroundLoadListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            new Thread(new BlurTask(this, loadedImage)).start();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        controller.playerView.setDefaultMusicBackgroud();
    }
}
