/*
 * Shows a web page where the user completes a profile, already signed in through two tokens passed
 * in the launch intent. onCreate checks for a network, then initViews sets up the WebView with a
 * JavaScript bridge, a client and a chrome client, and then loadStartUrl writes the tokens as
 * cookies for the start URL before loading it. onDestroy removes all WebView cookies.
 */
package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.SapiUtil;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;
import com.baidu.sapi2.utils.NetworkUtils;

/**
 * 使用传入的BDUSS和PTOKEN，通过WebView加载完善用户信息的页面。
 **/
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class FillUProfileAcivity extends TitleActivity {

    ViewSwitcher viewSwitcher;

    ProgressBar progressBar;

    private WebView webView;

    TextView refreshText;

    /*
     * 加载启动URL
     */
    final void loadStartUrl() {
        setTitleText(getString(StringRes.sapi_social_fillprofile_start_title));

        // Shows the first child of the ViewSwitcher whenever the start page is loaded.
        viewSwitcher.setDisplayedChild(0);

        // 设置刷新
        refreshText.setText(getString(StringRes.sapi_social_loading_refresh));

        // 初始化单点登录的COOKIE
        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing loads and the activity stays open. With extras where either
        // token fails isValid, the activity finishes.
        if (bundle != null) {
            String bduss = bundle.getString("bduss");
            String pToken = bundle.getString("ptoken");
            if (SapiUtil.isValid(bduss) && SapiUtil.isValid(pToken)) {
                // The sync manager must exist before sync is called. The cookies are synced before
                // loadUrl so that the first request carries both tokens.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie(AccountService.getInstance()
                        .getSocialFillStartUrl(), AccountService
                        .getInstance().getBDUSSCookieString(bduss));
                cookieManager.setCookie(AccountService.getInstance()
                        .getSocialFillStartUrl(), AccountService
                        .getInstance().getPtokenCookieString(pToken));
                CookieSyncManager.getInstance().sync();
                webView.loadUrl(AccountService.getInstance()
                        .getSocialFillStartUrl());
            } else {
                finish();
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setBtnText(StringRes.sapi_back, StringRes.sapi_social_desc);

        viewSwitcher = (ViewSwitcher) findViewById(ViewIds.sapi_social_start_viewswitcher);
        refreshText = (TextView) findViewById(ViewIds.sapi_social_start_refresh);
        progressBar = (ProgressBar) findViewById(ViewIds.sapi_social_start_progressbar);

        webView = (WebView) findViewById(ViewIds.sapi_social_start_wv_show);
        // JavaScript must be on for the page to reach the bridge. Saving form data and passwords
        // is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);

        ProfileJsBridge profileBridge = new ProfileJsBridge(this,
                new ProfileJsCallback(this));

        profileBridge.showSource(null);

        // Page scripts reach the bridge under the name "local_obj".
        webView.addJavascriptInterface(profileBridge, "local_obj");
        webView.setWebViewClient(new ProfileWebViewClient(this));
        webView.setWebChromeClient(new ProfileWebChromeClient(this));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new ProfileTouchListener(this));

        // 刷新事件
        refreshText.setOnClickListener(new ProfileRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_social);
        // Without an active network, a toast is shown and finish is requested.
        if(NetworkUtils.hasActiveNetwork(this) == false) {
        	Toast.makeText(this, "网络异常，请您的检查网络", Toast.LENGTH_SHORT).show();
        	finish();
        }
        initViews();
        // 首先加载开始页面
        loadStartUrl();
    }

    // removeAllCookie clears every cookie in the app-wide CookieManager, not only the two token
    // cookies.
    @Override
    protected void onDestroy() {
        // 清除WebView中的Cookie信息
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }
}
