/*
 * Animation callbacks tied to an AlphaSlideShowActivity. When an animation starts, this listener
 * sets the activity's paused flag and makes both image views visible. When it ends, it calls
 * showNextImage on the same activity.
 */
package com.baidu.tv.app.activity.picture;

import android.view.View;
import android.view.animation.Animation;

class AlphaSlideAnimationListener implements Animation.AnimationListener {
    AlphaSlideAnimationListener(AlphaSlideShowActivity activity) {
        this.activity = activity;
    }

    final AlphaSlideShowActivity activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs for every animation this listener is attached to, so each finished animation
        // advances the show once.
        activity.showNextImage();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.paused = true;
        activity.imageView1.setVisibility(View.VISIBLE);
        activity.imageView2.setVisibility(View.VISIBLE);

    }
}
