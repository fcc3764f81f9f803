/*
 * Blurs the loaded cover with ImageBlur.fastblur off the UI thread and posts the result to the
 * activity's UI thread as a BackgroundFadeTask. A null blur result posts nothing, so the current
 * background stays.
 */
package com.baidu.tv.player;

import android.graphics.Bitmap;

import com.baidu.tv.util.ImageBlur;

class BlurTask implements Runnable {
    final BackgroundLoadListener listener;
    final Bitmap bitmap;

    BlurTask(BackgroundLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap blurBitmap = ImageBlur.fastblur(bitmap);
        if (blurBitmap != null) {
            listener.controller.playerView.getActivity()
                    .runOnUiThread(new BackgroundFadeTask(this, blurBitmap));
        }
    }
}
