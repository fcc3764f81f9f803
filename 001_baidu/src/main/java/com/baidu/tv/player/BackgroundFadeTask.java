/*
 * Shows a freshly blurred cover on the player's music background view and fades it in from 10% to
 * full opacity over 200 ms. It must run on the UI thread, which is where BlurTask posts it.
 */
package com.baidu.tv.player;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

class BackgroundFadeTask implements Runnable {
    final BlurTask task;
    final Bitmap bitmap;

    BackgroundFadeTask(BlurTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // An earlier fade may still be running on the view, so it is cleared before the new
        // animation replaces the controller's stored one.
        if (task.listener.controller.backgroundFadeAnimation != null) {
            task.listener.controller.playerView.getMusicBackgroudIV()
                    .clearAnimation();
        }
        task.listener.controller.backgroundFadeAnimation = new AlphaAnimation(
                0.1f, 1.0f);
        task.listener.controller.backgroundFadeAnimation.setDuration(200);
        task.listener.controller.playerView.getMusicBackgroudIV().setImageBitmap(bitmap);
        if (task.listener.controller.backgroundFadeAnimation != null) {
            task.listener.controller.playerView.getMusicBackgroudIV().startAnimation(task.listener
                    .controller.backgroundFadeAnimation);
        }
    }
}
