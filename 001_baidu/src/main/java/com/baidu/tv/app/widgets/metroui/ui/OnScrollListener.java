/*
 * Receives the cell that a fling targets.
 */
package com.baidu.tv.app.widgets.metroui.ui;

public interface OnScrollListener {
	
	public void scrollto(int currentRow, int currentCol);
}
