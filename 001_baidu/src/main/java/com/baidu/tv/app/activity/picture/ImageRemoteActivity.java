/*
 * Shows one remote image. The "path" extra is used as the image URL, and the background layout
 * zooms from three times its size to normal over 300 ms. Universal Image Loader then loads the URL
 * into the image view, with a listener that receives this activity; initData does nothing.
 */
package com.baidu.tv.app.activity.picture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageRemoteActivity extends AbsBaseActivity {
    private RelativeLayout background;
    private ImageView imageView;

    @Override
    protected void initView() {
        setContentView(R.layout.image_remote_activity);
        Bundle extras = getIntent().getExtras();
        String coverURL = extras.getString("path");
        background = (RelativeLayout) findViewById(R.id.background);
        // X and Y run the same accelerated 3.0-to-1.0 scale together, so the zoom keeps the
        // layout's proportions throughout.
        ObjectAnimator tmpX = ObjectAnimator.ofFloat(background, "scaleX",3.0f, 1.0f);
        tmpX.setDuration(300);
        tmpX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator tmpY = ObjectAnimator.ofFloat(background, "scaleY", 3.0f, 1.0f);
        tmpY.setDuration(300);
        tmpY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(tmpX, tmpY);
        animatorSet.start();
        imageView = (ImageView) findViewById(R.id.imageview);
        ImageLoader.getInstance().displayImage(coverURL, imageView,
                new ImageRemoteLoadingListener(this));
    }

    @Override
    protected void initData() {
    }

}
