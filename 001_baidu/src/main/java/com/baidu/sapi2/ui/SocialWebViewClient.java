package com.baidu.sapi2.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewSwitcher;

/**
 * Hands the source of the finish page, which the passport's pages end on with their result, to
 * the JS bridge (local_obj); a page that fails to load shows the refresh text.
 */
class SocialWebViewClient extends WebViewClient {

    private final View progressBar;
    private final ViewSwitcher viewSwitcher;

    SocialWebViewClient(SocialLoginAcitivity activity) {
        this(activity.progressBar, activity.viewSwitcher);
    }

    SocialWebViewClient(View progressBar, ViewSwitcher viewSwitcher) {
        this.progressBar = progressBar;
        this.viewSwitcher = viewSwitcher;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
        if (Uri.parse(url).getPath().endsWith("/finish")) {
            view.loadUrl("javascript:window.local_obj.showSource(document.documentElement.outerHTML);");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        viewSwitcher.setDisplayedChild(1);
    }
}
