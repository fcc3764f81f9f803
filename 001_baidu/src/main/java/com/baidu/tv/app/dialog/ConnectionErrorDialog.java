/*
 * Shows a cancelable alert for a failed request and reports the user's choice for that request to
 * a ConnectionErrorListener. The positive button calls retry, while the negative button and any
 * cancel, such as back, call cancel. The static show and dismiss helpers both work on the fragment
 * under the "connectionErrorDialog" tag.
 */
package com.baidu.tv.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.tv.app.R;
import com.baidu.tv.requestmanager.Request;

/**
 * The connection error dialog for application.
 */
public final class  ConnectionErrorDialog extends DialogFragment {
  /**
   * Request and listener are plain fields set by create, not saved arguments; the two button
   * listeners read them back from this instance.
   */
  Request request;
  ConnectionErrorListener errorListener;

  private static ConnectionErrorDialog create(Request request, ConnectionErrorListener listener) {
    ConnectionErrorDialog dialog = new ConnectionErrorDialog();
    dialog.errorListener = listener;
    dialog.request = request;
    return dialog;
  }

  public static void dismiss(FragmentActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag("connectionErrorDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    // Commits even when no tagged fragment was found, so calling dismiss with no dialog shown
    // commits an empty transaction.
    transaction.commit();
  }

  public static void show(FragmentActivity activity, Request request,
      ConnectionErrorListener listener) {
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();

    Fragment prev = manager.findFragmentByTag("connectionErrorDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    // The removal and the new dialog share one back-stack entry, so popping it undoes both.
    transaction.addToBackStack(null);
    // DialogFragment.show adds the new fragment under the tag and commits the transaction.
    ConnectionErrorDialog.create(request, listener).show(transaction, "connectionErrorDialog");
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    if (errorListener != null) {
      errorListener.connectionErrorDialogCancel(request);
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.dialog_error_connection_error_title);
    builder.setMessage(R.string.dialog_error_connection_error_message);
    builder.setIcon(android.R.drawable.ic_dialog_alert);
    this.setCancelable(true);

    builder.setNegativeButton(android.R.string.cancel, new ConnectionErrorCancelListener(this));
    builder.setPositiveButton(R.string.dialog_button_retry, new ConnectionErrorRetryListener(this));
    return builder.create();
  }
}
