/*
 * Callback that receives the number of the clicked episode.
 */
package com.baidu.tv.app.ui.menu;

public interface OnOperationClickListener {
	
	void onOperationClick(int gotoEpNumfromlist);

}
