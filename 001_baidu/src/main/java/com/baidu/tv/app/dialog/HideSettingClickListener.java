/*
 * Left-click handler for a play-setting item that hides the play settings in PlayerMenuFragment;
 * ShowSettingClickListener is its right-click counterpart.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.LeftClickListener;
import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;

class HideSettingClickListener implements LeftClickListener {
	final PlayerMenuFragment fragment;

	HideSettingClickListener(PlayerMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(MenuPcsVideoPlaySettingItemView view) {
		fragment.setPlaySettingVisible(false);
	}
}
