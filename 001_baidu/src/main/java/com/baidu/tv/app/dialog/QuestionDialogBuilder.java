/*
 * Collects texts and listeners for a QuestionDialog and shows it through the host activity's
 * fragment manager. Button texts default to the platform yes and no strings, and title and message
 * stay null until set. The int overloads resolve resources through the context when called. show
 * swaps any fragment tagged "questionDialog" for the new one in a single back-stack transaction.
 */
package com.baidu.tv.app.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

public class QuestionDialogBuilder {
    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private Context context;

    public QuestionDialogBuilder(Context context) {
        this.context = context;
        this.positiveText = context.getString(android.R.string.yes);
        this.negativeText = context.getString(android.R.string.no);
    }

    public QuestionDialogBuilder setMessage(int messageId) {
        this.message = context.getString(messageId);
        return this;
    }

    public QuestionDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public QuestionDialogBuilder setNegativeButton(int textId, View.OnClickListener listener) {
        // Delegates to the String overload, so both paths set the text and the listener together.
        return this.setNegativeButton(context.getString(textId), listener);
    }

    public QuestionDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public QuestionDialogBuilder setPositiveButton(int textId, View.OnClickListener listener) {
        return this.setPositiveButton(context.getString(textId), listener);
    }

    public QuestionDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public QuestionDialogBuilder setTitle(int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public QuestionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(String url) {
        // Precondition: the context given to the constructor must be a FragmentActivity; otherwise
        // this cast throws ClassCastException.
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment prev = manager.findFragmentByTag("questionDialog");
        if (prev != null) {
            transaction.remove(prev);
        }

        // Popping this entry removes the new dialog and puts back any dialog removed above.
        transaction.addToBackStack(null);

        QuestionDialog questionDialog = QuestionDialog.newInstance(title, message,
                positiveText, positiveListener, negativeText, negativeListener);
        // A null or empty url keeps the default QR address set by newInstance; for example,
        // show("") and show(null) both show the default.
        if(!TextUtils.isEmpty(url)){
          questionDialog.setImageUrl(url);
        }

        // Adds the dialog under the tag and commits the transaction.
        questionDialog.show(transaction, "questionDialog");
    }
}
