/*
 * Player state for seeking with the left and right keys. The constructor registers a SeekListener
 * on the progress bar, so the bar's confirm or cancel decides what happens next. While this state
 * is active, left and right presses and releases go straight to the progress bar. All other keys
 * go to the shared PlayerKeyHandler handling.
 */
package com.baidu.tv.app.activity.video.refactor.status;

import android.view.KeyEvent;

import com.baidu.tv.app.activity.video.refactor.IntentDebugHelper;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.app.activity.video.refactor.input.PlayerKeyHandler;
import com.baidu.tv.util.Logger;

public class SeekStatus extends PlayerKeyHandler {


    public SeekStatus(PlayerController controller) {
        super(controller);
        // The listener is registered here rather than in execute, so it is attached once for the
        // life of this state object.
        this.controller.getProgressBar().setOnFFOpreationListener(new SeekListener(this));
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        Logger.debug("PlayerStatus", String.format("onKeyDown(%s)", IntentDebugHelper.makeKeyCode(keyCode)));
        boolean boo = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && controller.getProgressBar() != null;
        // When there is no progress bar, left and right fall back to the base handler as well.
        return boo ? controller.getProgressBar().onKeyDown(keyCode, null) : super.onKeyDown(keyCode);
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        Logger.debug("PlayerStatus", String.format("onKeyUp(%s)", IntentDebugHelper.makeKeyCode(keyCode)));
        boolean boo = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) && controller.getProgressBar() != null;
        // Releases follow the same routing as presses, so the progress bar sees each left or right
        // key from down to up.
        return boo ? controller.getProgressBar().onKeyUp(keyCode, null) : super.onKeyUp(keyCode);
    }
}
