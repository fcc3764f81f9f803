/*
 * Keeps each link click inside the same WebView. The URL loads in place, and returning true tells
 * the WebView the client handled it.
 */
package com.baidu.tv.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlWebViewClient extends WebViewClient {

    final WebviewActivity activity;

    UrlWebViewClient(WebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 所有链接跳转在一个页面打开
        view.loadUrl(url);
        return true;
    }
}
