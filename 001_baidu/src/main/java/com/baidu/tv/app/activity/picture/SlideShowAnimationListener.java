/*
 * When an AlphaSlideShowActivity animation ends, posts message 2 to the activity's handler; start
 * and repeat events are ignored.
 */
package com.baidu.tv.app.activity.picture;

import android.view.animation.Animation;

/**
 * 滑动监听
 */
class SlideShowAnimationListener implements Animation.AnimationListener {

	final AlphaSlideShowActivity activity;

	SlideShowAnimationListener(AlphaSlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessage(2);
	}
}
