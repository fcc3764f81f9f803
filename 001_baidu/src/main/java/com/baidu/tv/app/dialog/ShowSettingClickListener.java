/*
 * Right-click handler on a play-setting item that shows the play settings in PlayerMenuFragment;
 * HideSettingClickListener hides them on left click.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.app.widgets.RightClickListener;

class ShowSettingClickListener implements RightClickListener {
	final PlayerMenuFragment fragment;

	ShowSettingClickListener(PlayerMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(MenuPcsVideoPlaySettingItemView view) {
		fragment.setPlaySettingVisible(true);
	}
}
