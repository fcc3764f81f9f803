package com.baidu.tv.app.activity.video.refactor.mediaplayer.task;

/**
 * Told when NativeLibsLoader starts fetching the player's native libraries and how it ended.
 */
public interface NativeLibsListener {
    public void onRequestNativeLibsStart();

    /**
     * success: the libraries are in place; showMessage: a download ran, so the user is told.
     */
    public void onRequestNativeLibsComplete(boolean success, boolean showMessage);
}
