/*
 * Fluent builder that collects a title, message, button texts and click listeners, then shows them
 * as a CustomAlertDialog under the tag "questionDialog". Button texts default to the platform's
 * yes and no strings until a setter replaces them, and the int overloads resolve string resources
 * through the activity. getMyDialog and isShowing read the static
 * CustomAlertDialog.currentInstance, so they report on the last dialog made by create, not only on
 * one from this builder.
 */
package com.baidu.tv.app.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class AlertDialogBuilder {
	private FragmentActivity activity;
	private String title, message;
	private String positiveText, negativeText;
	private View.OnClickListener positiveListener,negativeListener;

	public AlertDialogBuilder(FragmentActivity activity) {
		this.activity = activity;
		positiveText = activity.getString(android.R.string.yes);
		negativeText = activity.getString(android.R.string.no);
	}

	/**
	 * 返回Dialog对象
	 * @return Dialog
	 */
	public Dialog getMyDialog() {
		// Returns null before any dialog has been created. Afterwards it returns the inner Dialog,
		// which can itself be null until the fragment has built it.
		return (CustomAlertDialog.currentInstance != null)? CustomAlertDialog.currentInstance.getDialog() : null;
	}
	
	/**
	 * 指示Dialog是否正在显示
	 * @return 是否
	 */
	public boolean isShowing() {
		// isVisible is true only while the fragment is added, not hidden, and has its view
		// attached to a window.
		return CustomAlertDialog.currentInstance != null && CustomAlertDialog.currentInstance.isVisible();
	}
	
	public AlertDialogBuilder setMessage(int id) {
		this.message = activity.getString(id);
		return this;
	}

	public AlertDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(int id, View.OnClickListener listener) {
		return setNegativeButton(activity.getString(id), listener);
	}

	public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public AlertDialogBuilder setPositiveButton(int id, View.OnClickListener listener) {
		return setPositiveButton(activity.getString(id), listener);
	}

	public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setTitle(int id) {
		title = activity.getString(id);
		return this;
	}

	public AlertDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public void show() {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("questionDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		CustomAlertDialog.currentInstance = CustomAlertDialog.create(title, message, positiveText,
				positiveListener, negativeText, negativeListener);
		CustomAlertDialog.currentInstance.show(fm, "questionDialog");
	}
}
