/*
 * Shows a password-recovery web page in a WebView, taking the page address from the launching
 * Intent. onCreate inflates the layout, sets up the title bar and the WebView, then loads the
 * page; the back key walks back through the WebView's history before falling through to the
 * activity's default behavior.
 */
package com.baidu.sapi2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import com.baidu.sapi2.log.SapiLogger;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * 忘记密码activity
 */
public class ForgetPwdActivity extends TitleActivity {

    private WebView webView;

    /**
     * Reads the "url" string extra; webView must already be set by initViews, so this runs only
     * after it.
     */
    private void loadPageFromIntent() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnText(StringRes.sapi_back, StringRes.button_ok);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(StringRes.sapi_forget_password_title);
        webView = (WebView) findViewById(ViewIds.sapi_forgetpwd_wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ForgetPwdWebClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the views by id.
        setContentView(LayoutIds.layout_sapi_forgetpwd);
        initViews();
        loadPageFromIntent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any failure while checking or stepping back through the history is logged, and the key
        // goes on to the default handling.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        } catch (Exception e) {
            SapiLogger.w(e);
        }
        return super.onKeyDown(keyCode, event);
    }
}
