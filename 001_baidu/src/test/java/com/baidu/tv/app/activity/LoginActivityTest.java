package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.ui.DynamicLoginActivity;
import com.baidu.sapi2.ui.FillUnameActivity;
import com.baidu.sapi2.ui.RegistActivity;
import com.baidu.sapi2.ui.SapiScreensTest;
import com.baidu.sapi2.ui.SmsCodeActivity;
import com.baidu.sapi2.ui.SocialLoginAcitivity;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.login.LoginBaseActivity;
import com.baidu.tv.app.activity.music.MusicListActivity;
import com.baidu.tv.app.activity.picture.ImageShaftActivity;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.xf.android.widget.zxing.CaptureActivity;
import com.baidu.xf.android.widget.zxing.CaptureActivityTest;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** Signing the TV in and out: the login screen as the account tile opens it, and a phone pushing its account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void accounts() throws Exception {
        StubServer.start();
        AccountService.getInstance().addAccount("tvuser", PHONE, "secret123");
        com.baidu.sapi2.AccountManager.getInstance().logout();
        // the singletons hold the previous test's TV account and login screen
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginBaseActivity.class, "activity", null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("from", true)).setup().get();
    }

    private static void login(LoginActivity a, boolean phoneTab, String user, String password) {
        type(a, phoneTab ? R.id.phone : R.id.username, user);
        type(a, phoneTab ? R.id.phone_password : R.id.password, password);
        a.findViewById(phoneTab ? R.id.phone_login : R.id.login).performClick();
        idle();
    }

    /** The TV account's name once a sign-in (an access token) has reached the TV's account store, which is then
     *  emptied again. */
    private String tvUser() throws InterruptedException {
        AccountManager tv = AccountManager.getInstance(app);
        for (int i = 0; i < 500 && (!tv.isLogin() || tv.getCurrentToken().isEmpty()); i++) {
            Thread.sleep(10);
            idle();
        }
        String name = tv.getCurrentUser().getNickname();
        tv.deleteUser(tv.getCurrentUser());
        com.baidu.sapi2.AccountManager.getInstance().logout();
        return name;
    }

    /** Clicks a way to sign in on the login screen's grid: 0 Weibo, 1 Renren, 2 QQ, 3 QR code, 4 device. */
    private static IntentForResult grid(LoginActivity a, int position) {
        GridView grid = a.findViewById(R.id.sapi_social_ways);
        grid.performItemClick(null, position, position);
        idle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void passwordLoginShowsItsErrorsAsksForACaptchaAndSavesTheAccountToTheTv() throws Exception {
        LoginActivity a = open();
        String[][] tries = {{"nobody", "secret123"}, {"tv@user", "secret123"}, {"tvuser", "wrong123"}, {"tvuser", "wrong456"}};
        int[] errors = {R.string.sapi_username_not_exists, R.string.sapi_username_format_error,
            R.string.sapi_password_wrong, R.string.sapi_password_wrong};
        for (int i = 0; i < tries.length; i++) {
            login(a, false, tries[i][0], tries[i][1]);
            assertEquals(a.getString(errors[i]), text(a, R.id.error_text));
        }
        login(a, false, "tvuser", "secret123");
        assertEquals(a.getString(R.string.sapi_verifycode_hint), text(a, R.id.error_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.verifycode_layout).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.verifycodeImg)).getDrawable());
        type(a, R.id.verifycode, AccountService.getInstance().shownCaptcha());
        a.findViewById(R.id.login).performClick();
        assertEquals("tvuser", tvUser());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("tvuser", shadowOf(a).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void phoneTabLogsInAndItsSavedAccountFillsTheFieldsAndIsDeletedFromItsList() throws Exception {
        LoginActivity a = open();
        a.findViewById(R.id.phone_login_tab).performClick();
        login(a, true, "1380013", "secret123");
        assertEquals(a.getString(R.string.sapi_phone_format_error), text(a, R.id.phone_error_text));
        login(a, true, PHONE, "secret123");
        assertEquals("tvuser", tvUser());

        LoginActivity b = open();
        idle();
        b.findViewById(R.id.phone_login_tab).performClick();
        b.findViewById(R.id.sapi_login_show_display_phone_account).performClick();
        LinearLayout list = b.findViewById(R.id.sapi_login_display_account_list_phone);
        assertEquals(View.VISIBLE, list.getVisibility());
        int saved = list.getChildCount();
        View row = list.getChildAt(0);
        row.performClick();
        assertEquals(PHONE, text(b, R.id.phone));
        assertEquals("*********", text(b, R.id.phone_password));
        row.findViewById(R.id.sapi_login_display_account_item_clear).performClick();
        assertTrue(b.tipsDialog.isShowing());
        b.getOkButton().performClick();
        assertEquals(saved - 1, list.getChildCount());
    }

    @Test
    public void smsQrAndDeviceLoginsSaveTheirAccountToTheTv() throws Exception {
        AccountService.getInstance().addAccount("smsuser", "13300133000", "smspass1");
        LoginActivity a = open();
        type(a, R.id.phone, "13300133000");
        a.findViewById(R.id.sapi_login_tv_dynamic_link).performClick();
        IntentForResult sms = shadowOf(a).getNextStartedActivityForResult();
        DynamicLoginActivity d = Robolectric.buildActivity(DynamicLoginActivity.class, sms.intent).setup().get();
        d.findViewById(R.id.sapi_dynamic_login_btn_sendsms).performClick();
        idle();
        type(d, R.id.sapi_dynamic_login_et_smscode, AccountService.getInstance().sentSms("13300133000"));
        d.findViewById(R.id.sapi_dynamic_login_rl_login).performClick();
        idle();
        shadowOf(a).receiveResult(sms.intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertEquals("smsuser", tvUser());

        AccountService.getInstance().addQrSign("9a7e", "tvuser");
        LoginActivity b = open();
        IntentForResult qr = grid(b, 3);
        assertEquals(CaptureActivity.class.getName(), qr.intent.getComponent().getClassName());
        CaptureActivity c = CaptureActivityTest.scan("error=0&sign=9a7e&cmd=login");
        shadowOf(b).receiveResult(qr.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("tvuser", tvUser());

        grid(open(), 4);
        assertTrue(tvUser().startsWith("tv_"));
    }

    @Test
    public void weiboAndQqSignInsGoThroughTheBindPageToTheTv() throws Exception {
        Weibo.signInUser("wb7", "wbtoken7");
        Tencent.signInUser("qq7", "qqtoken7");
        AccountService.getInstance().addSocialAccount(SocialType.SINA_WEIBO, "wb7", "wbtoken7");
        AccountService.getInstance().addSocialAccount(SocialType.QQ, "qq7", "qqtoken7");
        for (Object[] way : new Object[][] {{0, "wb7"}, {2, "qq7"}}) {
            LoginActivity a = open();
            IntentForResult social = grid(a, (Integer) way[0]);
            assertEquals(3, social.requestCode);
            SocialLoginAcitivity s = Robolectric.buildActivity(SocialLoginAcitivity.class, social.intent).setup().get();
            SapiScreensTest.browse(s, SapiScreensTest.page(s));
            shadowOf(a).receiveResult(social.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
            assertEquals(way[1], tvUser());
        }
    }

    @Test
    public void registrationAndFillingInAUsernameComeBackToTheLoginScreenAndTheTv() throws Exception {
        LoginActivity a = open();
        a.findViewById(R.id.title_btn_right).performClick();
        IntentForResult regist = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, regist.requestCode);
        RegistActivity r = Robolectric.buildActivity(RegistActivity.class, regist.intent).setup().get();
        type(r, R.id.username, "reguser");
        type(r, R.id.password, "regpass1");
        type(r, R.id.phone, "13500135000");
        r.findViewById(R.id.regist).performClick();
        idle();
        IntentForResult code = shadowOf(r).getNextStartedActivityForResult();
        SmsCodeActivity s = Robolectric.buildActivity(SmsCodeActivity.class, code.intent).setup().get();
        type(s, R.id.smscode, AccountService.getInstance().sentSms("13500135000"));
        s.findViewById(R.id.done).performClick();
        idle();
        shadowOf(r).receiveResult(code.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(a).receiveResult(regist.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("reguser", shadowOf(a).getResultIntent().getStringExtra("username"));
        assertEquals("reguser", tvUser());

        AccountService.getInstance().addAccount(null, "13600136001", "phonepass1");
        LoginActivity b = open();
        b.findViewById(R.id.phone_login_tab).performClick();
        login(b, true, "13600136001", "phonepass1");
        IntentForResult fill = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(FillUnameActivity.class.getName(), fill.intent.getComponent().getClassName());
        FillUnameActivity f = Robolectric.buildActivity(FillUnameActivity.class, fill.intent).setup().get();
        type(f, R.id.username, "filluser");
        f.findViewById(R.id.done).performClick();
        idle();
        shadowOf(b).receiveResult(fill.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals("filluser", shadowOf(b).getResultIntent().getStringExtra("username"));
        assertEquals("filluser", tvUser());
    }

    @Test
    public void aDiskTileLeadsThroughTheLoginToItsScreen() throws Exception {
        LauncherActivity home = Start.launch();
        Object[][] tiles = {{0, "网盘视频", VideoPcsListActivity.class}, {1, "网盘音乐", MusicListActivity.class},
            {2, "网盘图片", ImageShaftActivity.class}};
        for (Object[] t : tiles) {
            ViewGroup metro = home.fragments.get((Integer) t[0]).getMetroView();
            ArrayList<View> found = new ArrayList<View>();
            metro.findViewsWithText(found, (String) t[1], View.FIND_VIEWS_WITH_TEXT);
            View tile = found.get(0);
            while (tile.getParent() != metro) {
                tile = (View) tile.getParent();
            }
            tile.performClick();
            Intent started = Start.follow(home, () -> false);
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
            LoginActivity a = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
            login(a, false, "tvuser", "secret123");
            Intent next = Start.follow(a, () -> false);
            assertEquals(((Class<?>) t[2]).getName(), next.getComponent().getClassName());
            assertEquals(started.getIntExtra("type", -1), next.getIntExtra("type", -1));
            if (t[2] != VideoPcsListActivity.class) {
                // the tile's name titles the screen
                assertEquals(t[1], next.getStringExtra("name"));
            }
            assertEquals("tvuser", tvUser());
        }
    }

    @Test
    public void aPhonePushingItsAccountReplacesTheTvAccount() throws Exception {
        AccountService.getInstance().addAccount("phoneuser", "13400134000", "phonepass1");
        AccountManager.getInstance(app).addUser("olduser", "oldbduss", "oldtoken");
        for (boolean loginScreenOpen : new boolean[] {false, true}) {
            AccountService.getInstance().login((c, d) -> { }, false, "phoneuser", "phonepass1", null, null, false);
            idle();
            String bduss = com.baidu.sapi2.AccountManager.getInstance().getUserData("bduss");
            LoginActivity a = loginScreenOpen ? open() : null;
            PushManager.deliver(app, "{\"action\":\"login\",\"param\":\"{\\\"bduss\\\":\\\"" + bduss + "\\\"}\"}", null);
            idle();
            assertEquals("phoneuser", tvUser());
            assertTrue(AccountManager.getInstance(app).getCurrentUser() == null);
            if (a == null) {
                assertEquals("帐号已切换至手机帐号", ShadowToast.getTextOfLatestToast());
                AccountManager.getInstance(app).addUser("olduser", "oldbduss", "oldtoken");
            } else {
                assertTrue(a.isFinishing());
            }
        }
    }
}
