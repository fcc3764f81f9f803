package com.baidu.tv.app.dialog;

/**
 * Callback for error dialog. 
 */
public interface ErrorCancelListener {
  /**
   * Called when the error dialog is cancelled, not when its OK button is pressed.
   */
  public void onCancel();
}
