/*
 * Collects the title, message and listeners for an error dialog. On show it replaces any fragment
 * tagged "errorDialog" with a new ErrorDialog in one back-stack transaction. Setters return the
 * builder for chaining, and the int overloads resolve string resources through the activity at the
 * time of the call.
 */
package com.baidu.tv.app.dialog;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.tv.app.R;

public class ErrorDialogBuilder {
    private String message;
    private String title;
    private DialogInterface.OnClickListener clickListener;
    private ErrorCancelListener cancelListener;
    private FragmentActivity activity;

    public ErrorDialogBuilder(FragmentActivity activity) {
        this.activity = activity;
        // The title starts from a resource, so a caller that only sets a message still gets a
        // title; message stays null until set.
        this.title = activity.getString(R.string.dialog_error_title);
    }

    public ErrorDialogBuilder setMessage(int messageId) {
        this.message = activity.getString(messageId);
        return this;
    }

    public ErrorDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorDialogBuilder setOnCancelListener(ErrorCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ErrorDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ErrorDialogBuilder setTitle(int titleId) {
        this.title = activity.getString(titleId);
        return this;
    }

    public ErrorDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment prev = manager.findFragmentByTag("errorDialog");
        if (prev != null) {
            transaction.remove(prev);
        }

        // The replacement is recorded on the back stack, so popping it removes the new dialog and
        // restores the one removed above.
        transaction.addToBackStack(null);

        ErrorDialog dialog = ErrorDialog.newInstance(title, message, clickListener,
                cancelListener);
        // DialogFragment.show adds the dialog under the tag and commits.
        dialog.show(transaction, "errorDialog");
    }
}
