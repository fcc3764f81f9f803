/*
 * Automatically picks a source after a focus delay: when run, it plays the given source unless the
 * dialog has been detached or an item was already clicked.
 */
package com.baidu.tv.app.activity.video;

/**
 * 延迟点击的
 */
final class DelayedClickRunnable implements Runnable {
	final DetailDialog fragment;
	/**
	 * 来源，用来读取指定的来源
	 */
	private String source;


	public DelayedClickRunnable( DetailDialog fragment, String source) {
		super();
		this.fragment = fragment;
		this.source = source;
	}

	@Override
	public void run() {
		if(!fragment.isDetached() && !fragment.isClicked()) {
			fragment.setClicked(true);
			fragment.handleSourceClick(source);
		}
	}
}
