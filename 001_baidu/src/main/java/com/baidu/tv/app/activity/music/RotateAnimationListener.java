/*
 * Finishes the menu reveal in MusicPlayActivity once the rotation on menuBarImage ends. The menu
 * bar is shown, the animated image is cleared and removed from layout, and focus moves to the
 * audio list button.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;
import android.view.animation.Animation;

public class RotateAnimationListener implements Animation.AnimationListener {

	final MusicPlayActivity activity;
	public RotateAnimationListener(
			MusicPlayActivity activity) {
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
		activity.menuBar.setVisibility(View.VISIBLE);
		activity.menuBarImage.clearAnimation();
		activity.menuBarImage.setVisibility(View.GONE);
		activity.audioListButton.requestFocus();
	}

}
