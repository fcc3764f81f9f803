/*
 * Runnable that MetroListFragment.onFocusChange posts with a delay on first load; when it runs it
 * moves the fragment's selection frame onto the view, starts the zoom and raises the view.
 */
package com.baidu.tv.app.ui.list;

import android.view.View;
import android.view.animation.Animation;

class FocusAnimationTask implements Runnable {
    final MetroListFragment fragment;
    final View view;
    final Animation animation;
    FocusAnimationTask(MetroListFragment fragment, 
                                   View view, Animation anim) {
        this.fragment = fragment;
        this.view = view;
        this.animation = anim;
    }

    public void run() {
        fragment.updateSelView(view);
        view.startAnimation(animation);
        view.bringToFront();
    }
}
