package com.baidu.sapi2.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the source of the finish page, which the passport's pages end on with their result, to
 * the JS bridge (local_obj); a page that fails to load shows the refresh text.
 */
class ProfileWebViewClient extends WebViewClient {

    final FillUProfileAcivity activity;

    ProfileWebViewClient(FillUProfileAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        if (Uri.parse(url).getPath().endsWith("/finish")) {
            view.loadUrl("javascript:window.local_obj.showSource(document.documentElement.outerHTML);");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.viewSwitcher.setDisplayedChild(1);
    }
}
