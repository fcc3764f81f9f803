/*
 * Calls snapToRightArea on the given view when posted to a Handler.
 */
package com.baidu.tv.app.widgets.metroui.ui;

class SnapToRightAreaTask implements Runnable {

	final MetroView view;
	
	SnapToRightAreaTask(MetroView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.snapToRightArea();
	}
}
