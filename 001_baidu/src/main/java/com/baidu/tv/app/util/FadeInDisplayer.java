/*
 * Image-loader displayer that sets the bitmap through BaseBitmapDisplayer and then fades the
 * ImageView in from fully transparent to opaque. The fade runs for the configured duration and
 * slows toward its end.
 */
package com.baidu.tv.app.util;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.baidu.tv.widget.imageloader.core.display.BaseBitmapDisplayer;

public class FadeInDisplayer extends BaseBitmapDisplayer {
    private final int duration;
    public FadeInDisplayer(int headerHeight,int duration) {
        // headerHeight goes straight to the base displayer.
        super(headerHeight);
        this.duration = duration;
    }

    public static void animate(ImageView imageView, int durationMillis) {
            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setDuration(durationMillis);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeIn);
    }
    
    @Override
    public Bitmap display(Bitmap bitmap, ImageView imageView) {
            // The base display runs first, so the fade applies to a view that already holds the
            // new bitmap.
            Bitmap result=super.display(bitmap, imageView);
            animate(imageView, duration);
            return result;
    }

}
