/*
 * Chrome client for the social login WebView. A page closing its window finishes the activity.
 * Load progress below 100 is copied to the progress bar, so the bar stays at its last partial
 * value once loading completes.
 */
package com.baidu.sapi2.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SocialWebChromeClient extends WebChromeClient {

    final SocialLoginAcitivity activity;

    SocialWebChromeClient(SocialLoginAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        activity.finish();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        }
    }
}
