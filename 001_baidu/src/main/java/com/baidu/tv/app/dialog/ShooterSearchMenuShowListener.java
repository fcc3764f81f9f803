/*
 * Click handler on a play-setting item that opens the search dialog ShooterGzipDialogFragment.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.app.widgets.SettingClickListener;

class ShooterSearchMenuShowListener implements SettingClickListener {
    final PlayerMenuFragment fragment;

    ShooterSearchMenuShowListener(PlayerMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MenuPcsVideoPlaySettingItemView view) {
        // Flags are set first: gzipShown on, subtitleSelectShown off, the reverse of the
        // subtitle-select listeners.
        fragment.gzipShown = true;
        fragment.subtitleSelectShown = false;
        ShooterGzipDialogFragment.show(fragment.getActivity());
    }
}
