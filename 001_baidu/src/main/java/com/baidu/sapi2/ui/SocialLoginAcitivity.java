/*
 * Hosts a WebView that runs a third-party account login page. parseIntent reads the social type
 * and optional SSO token, initViews wires the JavaScript bridge, clients and refresh link, and
 * loadSocialPage loads the bind URL from AccountService. The page reports back through the
 * local_obj bridge, and SocialAuthHandler finishes the screen with the outcome. The three calls in
 * onCreate must stay in this order, since loading the page needs socialType and the views.
 */
package com.baidu.sapi2.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.utils.NetworkUtils;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

/**
 * 第三方帐号登陆的Activity
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class SocialLoginAcitivity extends TitleActivity {

    /**
     * loadSocialPage shows child 0, and a failed login switches to child 1.
     */
    ViewSwitcher viewSwitcher;
    ProgressBar progressBar;
    private WebView webView;
    TextView refreshText;
    SocialType socialType;
    private Bundle ssoInfo;
    private String accessToken;
    private String osUid;
    /**
     * True whenever the SSO bundle is present, even if its token or uid is empty. loadSocialPage
     * checks both values again.
     */
    boolean hasSsoInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_sapi_social);

        if (!NetworkUtils.hasActiveNetwork(this)) {
            Toast.makeText(this, "网络异常，请您的检查网络", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        parseIntent(); // 解析Intent
        initViews();
        loadSocialPage();

    }

    @Override
    protected void onDestroy() {
        // webview清除cookie
        CookieManager.getInstance().removeSessionCookie();
        super.onDestroy();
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

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 不需要保存密码
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // The handler is built here on the main thread, which is where results posted by the
        // bridge are delivered.
        SocialJsBridge jsBridge = new SocialJsBridge(this, new SocialAuthHandler(this));
        jsBridge.showSource(null);
        // Page scripts reach the bridge under the name local_obj.
        webView.addJavascriptInterface(jsBridge, "local_obj");
        webView.setWebViewClient(new SocialWebViewClient(this));
        webView.setWebChromeClient(new SocialWebChromeClient(this));
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new SocialTouchListener(this));

        refreshText.setOnClickListener(new SocialRefreshClickListener(this));
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        // A missing extra falls back to SocialType.UNKNOWN's type value.
        socialType = SocialType.getSocialType(getIntent().getIntExtra(
                "sapi_social_type", SocialType.UNKNOWN.getType()));

        ssoInfo = getIntent().getBundleExtra("sapi_social_sso_info");
        hasSsoInfo = (ssoInfo != null);

        if (ssoInfo != null) {
            accessToken = ssoInfo.getString("sapi_social_accesstoken");
            osUid = ssoInfo.getString("sapi_social_osuid");
        }
    }

    /**
     * Also called by the refresh link, so it resets the title, switcher and refresh text before
     * each load.
     */
    final void loadSocialPage() {
        setTitleText(getString(StringRes.sapi_social_start_title, socialType.getName()));
        viewSwitcher.setDisplayedChild(0);

        refreshText.setText(getString(StringRes.sapi_social_loading_refresh));

        // The token-bearing bind URL is used only when the SSO info supplied both a non-empty
        // access token and uid. Otherwise the plain URL for the social type is loaded.
        if (hasSsoInfo && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(osUid)) {
            webView.loadUrl(AccountService.getInstance().getSocialBindUrl(socialType, accessToken, osUid));
        } else {
            webView.loadUrl(AccountService.getInstance().getSocialBindUrl(socialType));
        }
    }

}
