/*
 * Shows a WebView that loads the intent's "url" extra, with JavaScript on and page callbacks sent
 * to UrlWebViewClient.
 */
package com.baidu.tv.app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.tv.app.R;

public class WebviewActivity extends AbsBaseActivity {

    @Override
	protected void initView() {
    	setContentView(R.layout.webview_activity);
    	// getExtras is null without extras, so callers must pass the url.
    	Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
    	WebView webView = (WebView) findViewById(R.id.webview);
    	webView.setWebViewClient(new UrlWebViewClient(this));
    	webView.loadUrl(url);
    	WebSettings settings = webView.getSettings();
    	settings.setJavaScriptEnabled(true);
    }
    
    @Override
	protected void initData() {
    	
    }

}
