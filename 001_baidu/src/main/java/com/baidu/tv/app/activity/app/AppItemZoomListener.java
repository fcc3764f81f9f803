/*
 * Attaches the page's shared click listener to a tile only when its zoom-in animation ends, so a
 * tile is clickable only after it has grown; cancel, repeat and start do nothing.
 */
package com.baidu.tv.app.activity.app;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class AppItemZoomListener implements AnimatorListener {
	
	final AppPageView pager;
	final AppItemView itemView;
	
	AppItemZoomListener(AppPageView p,AppItemView itemView){
		this.pager=p;
		this.itemView=itemView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.itemView.setOnClickListener(pager.itemClickListener);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		
	}
}
