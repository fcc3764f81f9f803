/*
 * Negative-button handler for ConnectionErrorDialog: reports a cancel for the dialog's request to
 * its listener, and does nothing when no listener was set.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;

class ConnectionErrorCancelListener implements DialogInterface.OnClickListener {
  final ConnectionErrorDialog dialog;

  ConnectionErrorCancelListener(ConnectionErrorDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface iface, int which) {
    if (dialog.errorListener != null) {
      dialog.errorListener.connectionErrorDialogCancel(dialog.request);
    }
  }

}
