/*
 * Left-click handler on a play-setting item that opens SubtitleSelectDialog.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.app.widgets.LeftClickListener;
import com.baidu.tv.app.widgets.MenuPcsVideoPlaySettingItemView;

class ShooterFilesMenuClickListener implements LeftClickListener {
    final PlayerMenuFragment fragment;

    ShooterFilesMenuClickListener(PlayerMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MenuPcsVideoPlaySettingItemView view) {
        // The menu fragment's flags are set before the dialog is shown: subtitleSelectShown on,
        // gzipShown off.
        fragment.subtitleSelectShown = true;
        fragment.gzipShown = false;
        SubtitleSelectDialog.show(fragment.getActivity());
    }

}
