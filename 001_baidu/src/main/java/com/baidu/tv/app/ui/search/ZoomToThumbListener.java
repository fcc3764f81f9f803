/*
 * Finishes the shrink-to-thumbnail animation the same way whether it ends or is cancelled: the
 * thumbnail returns to full opacity and the enlarged image view is hidden.
 */
package com.baidu.tv.app.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ZoomToThumbListener extends AnimatorListenerAdapter {

    final ImageZoomHelper self;

    ZoomToThumbListener(ImageZoomHelper owner) {
        self = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        self.thumbView.setAlpha(1f);
        self.imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        self.thumbView.setAlpha(1f);
        self.imageView.setVisibility(View.GONE);
    }
}
