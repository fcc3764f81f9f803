/*
 * Mirrors the WebView's page load progress onto the activity's progress bar.
 */
package com.baidu.sapi2.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProfileWebChromeClient extends WebChromeClient {

    final FillUProfileAcivity activity;

    ProfileWebChromeClient(FillUProfileAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        // A value of 100 is skipped, so the bar keeps its last lower value, such as 90.
        if (progress < 100) {
            activity.progressBar.setProgress(progress);
        }
    }
}
