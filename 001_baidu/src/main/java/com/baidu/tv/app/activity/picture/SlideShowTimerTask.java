/*
 * On each timer tick, advances the activity's pendingIndex unless the slideshow is paused, and
 * posts message 1 to its handler either way.
 */
package com.baidu.tv.app.activity.picture;

import java.util.TimerTask;

/**
 * 滑动效果延迟触发
 */
final class SlideShowTimerTask extends TimerTask {

	final AlphaSlideShowActivity activity;

	SlideShowTimerTask(AlphaSlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.paused) {
			activity.pendingIndex++;
		}
		activity.handler.sendEmptyMessage(1);
	}
}
