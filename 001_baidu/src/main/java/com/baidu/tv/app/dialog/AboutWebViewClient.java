/*
 * Keeps each link followed in the about dialog's WebView loading in that same view, returning true
 * to mark the navigation as handled.
 */
package com.baidu.tv.app.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

	final AboutDialog dialog;

	AboutWebViewClient(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
