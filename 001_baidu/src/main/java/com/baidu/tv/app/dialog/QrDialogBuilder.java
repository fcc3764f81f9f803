/*
 * Fluent builder that collects a message, title, button texts and listeners, then shows a
 * QrCodeDialog under the tag "questionDialog". Button texts default to the platform's yes and no
 * strings, and the int overloads resolve string resources through the context. The context must be
 * a FragmentActivity, because show casts it to reach the support fragment manager.
 */
package com.baidu.tv.app.dialog;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

public class QrDialogBuilder {
	private Context context;
	private String title, message;
	private String positiveText, negativeText;
	private View.OnClickListener positiveListener,negativeListener;

	public QrDialogBuilder(Context context) {
		this.context = context;
		positiveText = context.getString(android.R.string.yes);
		negativeText = context.getString(android.R.string.no);
	}

	public QrDialogBuilder setMessage(int id) {
		message = context.getString(id);
		return this;
	}

	public QrDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public QrDialogBuilder setNegativeButton(int id, View.OnClickListener listener) {
		return setNegativeButton(context.getString(id), listener);
	}

	public QrDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public QrDialogBuilder setPositiveButton(int id, View.OnClickListener listener) {
		return setPositiveButton(context.getString(id), listener);
	}

	public QrDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public QrDialogBuilder setTitle(int id) {
		title = context.getString(id);
		return this;
	}

	public QrDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * A null or empty imageUrl keeps the default set by create. Any earlier "questionDialog"
	 * fragment, a CustomAlertDialog included, is removed in the same transaction that adds the new
	 * dialog. That transaction goes on the back stack, so Back undoes it.
	 */
	public void show(String imageUrl) {
		FragmentManager fm = ((FragmentActivity) context)
				.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("questionDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		QrCodeDialog newFragment = QrCodeDialog.create(title, message, positiveText,
				positiveListener, negativeText, negativeListener);
		
		if(!TextUtils.isEmpty(imageUrl)) {
			newFragment.setImageUrl(imageUrl);
		}
		
		newFragment.show(ft, "questionDialog");
	}
}
