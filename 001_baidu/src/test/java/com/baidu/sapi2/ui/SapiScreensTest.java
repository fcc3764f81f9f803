package com.baidu.sapi2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.sapi2.AccountManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.resource.StringRes;
import com.baidu.sapi2.resource.ViewIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
