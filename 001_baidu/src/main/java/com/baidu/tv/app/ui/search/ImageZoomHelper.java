/*
 * Animates an ImageView between a thumbnail's on-screen rectangle and the centre of the screen.
 * zoomThumbToImage measures the thumbnail, stores the scale and offsets, and grows the image to
 * full size at the centre. zoomImageToThumb reuses those stored values to shrink it back, so it
 * must follow a zoomThumbToImage call, and ZoomToThumbListener then hides the image. imgSize holds
 * the image's width and height in pixels.
 */
package com.baidu.tv.app.ui.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.baidu.tv.app.activity.SearchActivity;

public class ImageZoomHelper {
    ImageView imageView;
    private Rect thumbRect;
    private float scale;
    private int thumbOffsetX;
    private int thumbOffsetY;
    private int fullOffsetX;
    private int fullOffsetY;
    private int[] imageSize;
    private int screenWidth;
    private int screenHeight;
    private Context context;
    View thumbView;

    public ImageZoomHelper(Context context, ImageView imageView, View thumbView,
                           Bitmap bitmap, int[] imgSize) {
        this.context = context;
        this.thumbView = thumbView;
        this.imageView = imageView;
        initParam(bitmap, imgSize);
    }

    public void initParam(Bitmap bitmap, int[] imgSize) {
        thumbRect = new Rect();
        imageView.setImageBitmap(bitmap);
        // Screen size is read only from a SearchActivity; with any other context both values stay
        // 0.
        if (context instanceof SearchActivity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((SearchActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        this.imageSize = imgSize;
    }

    public void zoomImageToThumb() {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator
                .ofFloat(imageView, View.X, thumbRect.left - thumbOffsetX))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, thumbRect.top - thumbOffsetY))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, scale))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, scale));

        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomToThumbListener(this));
        set.start();
    }

    public void zoomThumbToImage() {
        imageView.setVisibility(View.VISIBLE);
        thumbView.getGlobalVisibleRect(thumbRect);
        fullOffsetX = (screenWidth - imageSize[0]) / 2;
        fullOffsetY = (screenHeight - imageSize[1]) / 2;

        // The scale fits the image's height to the thumbnail's, and the offsets make up for
        // scaling about the view's centre, the default pivot. For an 800x600 image and a 200x150
        // thumbnail at (100, 200), the scale is 0.25 and the start X is 100 - 300 = -200, which at
        // quarter size puts the left edge at 100.
        scale = (float) thumbRect.height() / (float) imageSize[1];

        thumbOffsetX = (imageSize[0] - thumbRect.width()) / 2;
        thumbOffsetY = (imageSize[1] - thumbRect.height()) / 2;
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(imageView, View.X, thumbRect.left - thumbOffsetX, fullOffsetX))
                .with(ObjectAnimator.ofFloat(imageView, View.Y, thumbRect.top - thumbOffsetY, fullOffsetY))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, scale, 1f))
                .with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, scale, 1f));

        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());

        set.start();
    }

}
