/*
 * Positive-button handler for ConnectionErrorDialog: passes the dialog's request to the listener's
 * retry callback, skipping the call when no listener is set.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;

class ConnectionErrorRetryListener implements DialogInterface.OnClickListener {
  final ConnectionErrorDialog dialog;

  ConnectionErrorRetryListener(ConnectionErrorDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface iface, int which) {
    if (dialog.errorListener != null) {
      dialog.errorListener.connectionErrorDialogRetry(dialog.request);
    }
  }

}
