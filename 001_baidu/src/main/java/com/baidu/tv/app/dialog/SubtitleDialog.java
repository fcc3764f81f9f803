package com.baidu.tv.app.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Opens the cloud-disk player's menu (PlayerMenuFragment), replacing any menu dialog shown
 * before, as the subtitle dialogs do.
 */
public final class SubtitleDialog {

	private SubtitleDialog() {
	}

	public static void show(FragmentActivity activity) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("menu_videoplay_pcs_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		new PlayerMenuFragment().show(ft, "menu_videoplay_pcs_dialog");
	}
}
