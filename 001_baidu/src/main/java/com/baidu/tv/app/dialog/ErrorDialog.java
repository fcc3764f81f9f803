/*
 * Alert fragment with a title, a message and a single neutral OK button. newInstance puts title
 * and message in the argument bundle and keeps both listeners as fields, and onCreateDialog reads
 * the bundle back. ErrorDialogBuilder shows it under the "errorDialog" tag, which dismiss also
 * looks up.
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

/**
 * The error dialog for application.
 */
public class ErrorDialog extends DialogFragment {
  /**
   * Called from onCancel, when the dialog is cancelled by back or a touch outside; the OK button
   * goes to clickListener instead, which may be null.
   */
  private ErrorCancelListener cancelListener;
  private DialogInterface.OnClickListener clickListener;

  static ErrorDialog newInstance(String title, String message, DialogInterface.OnClickListener listener,
      ErrorCancelListener cancelListener) {
    ErrorDialog dialog = new ErrorDialog();
    dialog.clickListener = listener;
    dialog.cancelListener = cancelListener;

    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("message", message);
    dialog.setArguments(args);

    return dialog;
  }

  public static void dismiss(FragmentActivity activity) {
    FragmentManager manager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag("errorDialog");
    if (prev != null) {
      transaction.remove(prev);
    }

    transaction.commit();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (cancelListener != null) {
      cancelListener.onCancel();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Assumes the arguments were set, as newInstance does; a directly constructed ErrorDialog has
    // none, and reading them here would fail.
    Bundle arguments = getArguments();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(arguments.getString("title"));
    builder.setMessage(arguments.getString("message"));
    builder.setIcon(android.R.drawable.ic_dialog_alert);
    this.setCancelable(true);

    builder.setNeutralButton(getActivity().getString(android.R.string.ok), clickListener);
    return builder.create();
  }
}
