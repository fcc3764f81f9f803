/*
 * Shows a title-less dialog that loads a URL into a WebView. Static and instance helpers add or
 * remove it under the fragment tag "aboutDialog". The URL comes from the constructor or
 * setLoadingUrl and is read only in onCreateView, so a change made after the view exists takes
 * effect only when the view is created again. AboutWebViewClient keeps followed links inside the
 * same WebView.
 */
package com.baidu.tv.app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.tv.app.R;

/**
 * 关于内容 
 */
@SuppressLint("ValidFragment") public final class AboutDialog extends DialogFragment {

	private WebView webView;
	private String url;

	@SuppressLint("ValidFragment") public AboutDialog(String url) {
		this.url = url;
	}

	/**
	 * Removes the fragment tagged "aboutDialog", if one is present, in a transaction that is
	 * committed either way.
	 */
	public static void dismiss(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("aboutDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.custom_aboutdialog, null);
		this.webView = (WebView) view.findViewById(R.id.webview);
		this.webView.setWebViewClient(new AboutWebViewClient(this));
		this.webView.loadUrl(this.url);
		return view;
	}

	public void setLoadingUrl(String url) {
		this.url = url;
	}

	/**
	 * The context must be a FragmentActivity or the cast throws. An earlier instance under the
	 * same tag is removed in the same transaction, and show(ft, tag) adds this one and commits.
	 */
	public void show(Context con) {
		FragmentManager fm = ((FragmentActivity) con)
				.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("aboutDialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
		// Create and show the dialog.
		this.show(ft, "aboutDialog");
	}
}
