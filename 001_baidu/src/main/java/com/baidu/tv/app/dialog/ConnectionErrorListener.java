package com.baidu.tv.app.dialog;

import com.baidu.tv.requestmanager.Request;

/**
 * Callback for network connect error dialog. 
 */
public interface ConnectionErrorListener {
  /**
   * Both callbacks receive the request given to show(), which may be null.
   */
  public void connectionErrorDialogRetry(Request request);
  public void connectionErrorDialogCancel(Request request);
}
