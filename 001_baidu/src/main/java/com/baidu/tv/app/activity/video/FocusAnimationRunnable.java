/*
 * Runs the deferred first-focus animation for a DetailDialog tile: if the tile still has focus, it
 * gets the highlight frame, the zoom animation and the front position.
 */
package com.baidu.tv.app.activity.video;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画的 Runnable
 */
class FocusAnimationRunnable implements Runnable {
	final DetailDialog fragment;
	
	/**
	 * 当前获得焦点的 View 
	 */
	final View view;
	
	/**
	 * 放大的动画
	 */
	final Animation animation;
	
	FocusAnimationRunnable(DetailDialog fragment,
			View view, Animation animation) {
		super();
		this.fragment = fragment;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void run() {
		if (this.view.hasFocus()) {
			this.fragment.moveSelectionTo(this.view);
			this.view.startAnimation(this.animation);
			this.view.bringToFront();
		}
		// Cleared even when focus has already moved, so only the first focus is ever delayed.
		fragment.animateOnFocus = false;
	}

}
