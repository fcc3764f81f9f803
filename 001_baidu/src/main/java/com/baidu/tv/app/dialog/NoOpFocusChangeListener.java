/*
 * Focus listener for play-setting item views that takes no action on any focus change.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.app.widgets.SettingFocusChangeListener;

class NoOpFocusChangeListener implements SettingFocusChangeListener {

	final PlayerMenuFragment fragment;

	NoOpFocusChangeListener(PlayerMenuFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Gain and loss of focus alike return without effect.
	 */
	@Override
	public void onFocusChange(MenuPcsVideoPlaySettingItemView view, boolean hasFocus) {
	}

}
