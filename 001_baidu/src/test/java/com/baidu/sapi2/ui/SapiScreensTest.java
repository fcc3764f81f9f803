package com.baidu.sapi2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sapi2.AccountManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.LayoutIds;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;
import com.baidu.sapi2.social.config.SocialType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.server.StubServer;

/** The account SDK's own screens, run against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SapiScreensTest {

    private static final String PHONE = "13800138000";

    @Before
    public void accounts() {
        AccountService.getInstance().addAccount("tvuser", PHONE, "secret123");
        AccountManager.getInstance().logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A screen with the login screen's title bar: back on the left, register on the right. */
    public static class TitleBarScreen extends TitleActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            setContentView(LayoutIds.layout_sapi_forgetpwd);
            initViews();
            setBtnText(StringRes.sapi_back, StringRes.sapi_regist);
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        }
    }

    /** What the web view does: loads the page from the stand-in server with its cookies, and hands it to the JS
     *  bridge when the page's client calls the bridge. */
    public static void browse(Activity a, String url) throws Exception {
        StubServer.start();
        WebView view = a.findViewById(ViewIds.sapi_social_start_wv_show);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        if (shadowOf(view).getLastLoadedUrl().startsWith("javascript:")) {
            Object bridge = shadowOf(view).getJavascriptInterface("local_obj");
            bridge.getClass().getMethod("showSource", String.class).invoke(bridge, html);
        }
        idle();
    }

    public static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(ViewIds.sapi_social_start_wv_show)).getLastLoadedUrl();
    }

    /** Social login as the login screen starts it: with the token an SSO sign-in gave, or none (the bind page asks). */
    private static SocialLoginAcitivity social(SocialType type, String osUid, String token) throws Exception {
        Intent i = new Intent().putExtra("sapi_social_type", type.getType());
        if (osUid != null) {
            Bundle sso = new Bundle();
            sso.putString("sapi_social_osuid", osUid);
            sso.putString("sapi_social_accesstoken", token);
            i.putExtra("sapi_social_sso_info", sso);
        }
        AccountManager.getInstance().logout();
        SocialLoginAcitivity a = Robolectric.buildActivity(SocialLoginAcitivity.class, i).setup().get();
        browse(a, page(a));
        return a;
    }

    @Test
    public void socialLoginOfEachKindReachesItsResult() throws Exception {
        AccountService.getInstance().addSocialAccount(SocialType.SINA_WEIBO, "wb1", "wbtoken");
        AccountService.getInstance().addSocialAccount(SocialType.QQ, "qq1", "qqtoken");
        AccountService.getInstance().addSocialAccount(SocialType.RENREN, "rr1", "rrpass");
        SocialLoginAcitivity weibo = social(SocialType.SINA_WEIBO, "wb1", "wbtoken");
        assertEquals("wb1", AccountManager.getInstance().getUserData("displayname"));
        SocialLoginAcitivity qq = social(SocialType.QQ, "qq1", "qqtoken");
        assertEquals("qq1", AccountManager.getInstance().getUserData("displayname"));
        for (SocialLoginAcitivity a : new SocialLoginAcitivity[] {weibo, qq}) {
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }

        SocialLoginAcitivity renren = social(SocialType.RENREN, null, null);
        assertFalse(renren.isFinishing());
        browse(renren, "https://wappass.baidu.com/passport/social/bind/finish?type=1&osuid=rr1&access_token=rrpass");
        assertEquals(Activity.RESULT_OK, shadowOf(renren).getResultCode());
        assertEquals("rr1", AccountManager.getInstance().getUserData("displayname"));

        SocialLoginAcitivity refused = social(SocialType.SINA_WEIBO, "wb1", "stolen");
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void anAccountMadeBySocialLoginFillsInItsProfile() throws Exception {
        AccountService.getInstance().addSocialAccount(SocialType.QQ, "qq2", "qqtoken2");
        social(SocialType.QQ, "qq2", "qqtoken2");
        FillUProfileAcivity a = Robolectric.buildActivity(FillUProfileAcivity.class, new Intent()
                .putExtra("bduss", AccountManager.getInstance().getUserData("bduss"))
                .putExtra("ptoken", AccountManager.getInstance().getUserData("ptoken"))).setup().get();
        browse(a, page(a));
        assertFalse(a.isFinishing());
        browse(a, "https://wappass.baidu.com/passport/social/fillprofile/finish?username=qqfan");
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("sapi_resultcode", -1));
    }

    @Test
    public void registrationFromTheTitleBarReturnsTheNewAccount() {
        TitleBarScreen login = Robolectric.buildActivity(TitleBarScreen.class).setup().get();
        login.findViewById(ViewIds.title_btn_right).performClick();
        ShadowActivity.IntentForResult regist = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegistActivity.class.getName(), regist.intent.getComponent().getClassName());
        assertEquals(1, regist.requestCode);

        RegistActivity r = Robolectric.buildActivity(RegistActivity.class, regist.intent).setup().get();
        type(r, ViewIds.username, "newuser");
        type(r, ViewIds.password, "newpass1");
        type(r, ViewIds.phone, "13700137000");
        r.findViewById(ViewIds.regist).performClick();
        idle();
        ShadowActivity.IntentForResult sms = shadowOf(r).getNextStartedActivityForResult();
        SmsCodeActivity s = Robolectric.buildActivity(SmsCodeActivity.class, sms.intent).setup().get();
        type(s, ViewIds.smscode, AccountService.getInstance().sentSms("13700137000"));
        s.findViewById(ViewIds.done).performClick();
        idle();
        shadowOf(r).receiveResult(sms.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(r.isFinishing());
        Intent account = shadowOf(r).getResultIntent();
        assertEquals("newuser", account.getStringExtra("username"));
        assertEquals(AccountManager.getInstance().getUserData("bduss"), account.getStringExtra("bduss"));

        login.findViewById(ViewIds.title_btn_left).performClick();
        assertTrue(login.isFinishing());
    }

    /** The registration screens that no screen starts, started by their intents: by phone number, and one tap
     *  (an SMS sent from the TV's own SIM card). */
    @Test
    public void phoneAndOneTapRegistrationMakeAnAccount() {
        PhoneRegistActivity p = Robolectric.buildActivity(PhoneRegistActivity.class).setup().get();
        type(p, ViewIds.phone, "13200132000");
        type(p, ViewIds.password, "regpass1");
        p.findViewById(ViewIds.regist).performClick();
        idle();
        ShadowActivity.IntentForResult sms = shadowOf(p).getNextStartedActivityForResult();
        SmsCodeActivity s = Robolectric.buildActivity(SmsCodeActivity.class, sms.intent).setup().get();
        type(s, ViewIds.smscode, AccountService.getInstance().sentSms("13200132000"));
        s.findViewById(ViewIds.done).performClick();
        idle();
        shadowOf(p).receiveResult(sms.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(AccountManager.getInstance().getUserData("bduss"), shadowOf(p).getResultIntent().getStringExtra("bduss"));
        assertEquals("13200132000", AccountManager.getInstance().getUserData("phone"));

        FastRegActivity f = Robolectric.buildActivity(FastRegActivity.class).setup().get();
        shadowOf(f.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        TelephonyManager sim = (TelephonyManager) f.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(sim).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(sim).setLine1Number("13100131000");
        ((CheckBox) f.findViewById(ViewIds.sapi_fastreg_cb_baidu_rules)).setChecked(true);
        f.findViewById(ViewIds.sapi_fastreg_bt_reg).performClick();
        idle();
        assertTrue(f.isFinishing());
        assertEquals("13100131000", shadowOf(f).getResultIntent().getStringExtra("phone_num"));
        assertEquals("13100131000", AccountManager.getInstance().getUserData("phone"));
    }

    @Test
    public void aLoginWithoutAUsernameFillsOneIn() {
        AccountService.getInstance().addAccount(null, "13600136000", "phonepass1");
        AccountService.getInstance().login((code, data) -> { }, true, "13600136000", "phonepass1", null, null, false);
        idle();
        AccountManager session = AccountManager.getInstance();
        FillUnameActivity a = Robolectric.buildActivity(FillUnameActivity.class, new Intent()
                .putExtra("bduss", session.getUserData("bduss")).putExtra("ptoken", session.getUserData("ptoken"))
                .putExtra("stoken", session.getUserData("stoken")).putExtra("phone_num", "13600136000")).setup().get();
        type(a, ViewIds.username, "tvuser");
        a.findViewById(ViewIds.done).performClick();
        idle();
        assertEquals(a.getString(StringRes.sapi_username_exist), text(a, ViewIds.error_text));

        type(a, ViewIds.username, "phoneuser");
        a.findViewById(ViewIds.done).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals("phoneuser", shadowOf(a).getResultIntent().getStringExtra("username"));
        assertEquals(session.getUserData("bduss"), shadowOf(a).getResultIntent().getStringExtra("bduss"));
    }

    @Test
    public void smsLoginSendsForACodeAndLogsInWithIt() {
        DynamicLoginActivity a = Robolectric.buildActivity(DynamicLoginActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();
        a.findViewById(ViewIds.sapi_dynamic_login_btn_sendsms).performClick();
        idle();
        assertFalse(a.progressDialog.isShowing());
        assertEquals(a.getString(StringRes.sapi_dynamic_pwd_sms_send_success), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(ViewIds.sapi_dynamic_login_et_smscode)).setText(AccountService.getInstance().sentSms(PHONE));
        a.findViewById(ViewIds.sapi_dynamic_login_rl_login).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(PHONE, AccountManager.getInstance().getUserData("phone"));
    }

    @Test
    public void smsLoginRefusesAMalformedPhoneNumber() {
        DynamicLoginActivity a = Robolectric.buildActivity(DynamicLoginActivity.class,
                new Intent().putExtra("phone", "1380013")).setup().get();
        a.findViewById(ViewIds.sapi_dynamic_login_btn_sendsms).performClick();
        idle();
        assertEquals(a.getString(StringRes.sapi_phone_format_error), text(a, ViewIds.sapi_dynamic_login_tv_error_text));
        assertNull(AccountService.getInstance().sentSms("1380013"));
    }

    @Test
    public void registrationChecksItsFieldsGetsAnSmsCodeAndGoesOn() {
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
        assertFalse(a.findViewById(ViewIds.regist).isEnabled());
        ((EditText) a.findViewById(ViewIds.username)).setText("tvuser");
        ((EditText) a.findViewById(ViewIds.password)).setText("newpass1");
        ((EditText) a.findViewById(ViewIds.phone)).setText("13900139000");
        assertTrue(a.findViewById(ViewIds.regist).isEnabled());

        a.findViewById(ViewIds.regist).performClick();
        idle();
        assertEquals(a.getString(StringRes.sapi_username_exist), text(a, ViewIds.error_text));

        ((EditText) a.findViewById(ViewIds.username)).setText("newuser");
        a.findViewById(ViewIds.regist).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SmsCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900139000", next.getStringExtra("phone_num"));
        assertTrue(AccountService.getInstance().sentSms("13900139000").matches("\\d{6}"));
    }

    @Test
    public void forgotPasswordOpensItsPageAndHandsSmsLinksToTheSmsApp() {
        String url = "https://wappass.baidu.com/passport/getpass";
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView page = a.findViewById(ViewIds.sapi_forgetpwd_wv_page);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "sms:10086"));
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
    }
}
