/*
 * Right-click handler on a play-setting item that opens SubtitleSelectDialog, as
 * ShooterFilesMenuClickListener does for a left click.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;
import com.baidu.tv.app.widgets.RightClickListener;

class ShooterGzipMenuClickListener implements RightClickListener {
    final PlayerMenuFragment fragment;

    ShooterGzipMenuClickListener(PlayerMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MenuPcsVideoPlaySettingItemView view) {
        // Flags are set before showing: subtitleSelectShown on, gzipShown off.
        fragment.subtitleSelectShown = true;
        fragment.gzipShown = false;
        SubtitleSelectDialog.show(fragment.getActivity());
    }
}
