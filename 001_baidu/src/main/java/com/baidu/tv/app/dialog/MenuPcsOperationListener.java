/*
 * Host-activity contract the shooter dialogs cast to, adding access to the SubtitleController.
 */
package com.baidu.tv.app.dialog;

import com.baidu.tv.player.subtitle.SubtitleController;

public interface MenuPcsOperationListener extends VideoMenuOperationListener {

	public SubtitleController getSubtitleController();
}
