/*
 * Click handler on a play-setting item that opens SubtitleSelectDialog only when the menu
 * fragment's canShowSubtitleSelect allows it.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.app.widgets.SettingClickListener;

class ShooterSearchMenuClickListener implements SettingClickListener {
	final PlayerMenuFragment fragment;

	ShooterSearchMenuClickListener(PlayerMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(MenuPcsVideoPlaySettingItemView view) {
		// When it refuses, neither flag changes and no dialog opens.
		if (fragment.canShowSubtitleSelect()) {
			fragment.subtitleSelectShown = true;
			fragment.gzipShown = false;
			SubtitleSelectDialog.show(fragment.getActivity());
		}
	}
}
