/*
 * Stand-in for the account SDK's (sapi2) passport service: sign-in by name or phone and password (with a captcha after
 * repeated wrong passwords), by SMS code, by QR code and by device; registration; social binding. It checks everything
 * against the accounts that a run or test gives it (addAccount, addQrSign, addSocialAccount), keeps the saved-account list
 * (AccountAPI) and opens the session that AccountManager reads. The SMS codes it "sends" wait in an outbox (sentSms).
 * Answers come on the main thread, as the SDK's do, with the SDK's result codes; without a network, -200.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.sapi2.account.AccountAPI;
import com.baidu.sapi2.account.AccountType;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.d.c_2;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.model.LoginResult;
import com.baidu.sapi2.model.LoginResult2;
import com.baidu.sapi2.model.RegResult;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.social.response.AuthResult;
import com.baidu.sapi2.web.result.ProfileResult;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class AccountService {

    private static final AccountService INSTANCE = new AccountService();
    private static final String PASSPORT = "https://wappass.baidu.com/passport/";
    private static final int WRONG_PASSWORDS_BEFORE_CAPTCHA = 2;

    private static final class Account {
        String username;
        String phone;
        String password;
        String uid;
        String bduss;
        String social;
        int wrongPasswords;
    }

    private final List<Account> accounts = new ArrayList<Account>();
    private final Map<String, String> outbox = new HashMap<String, String>();
    private final Map<String, Long> sentAt = new HashMap<String, Long>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> qrSigns = new HashMap<String, String>();
    private final Map<String, String> socialTokens = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private int generation;
    private c_2 loginShareListener;
    private String shownCaptcha;

    public static AccountService getInstance() {
        return INSTANCE;
    }

    // ---- what a run or test gives the stand-in ----

    /** An account on the passport server; username or phone may be null. */
    public synchronized void addAccount(String username, String phone, String password) {
        Account a = find(username, phone);
        if (a == null) {
            a = new Account();
            a.uid = String.valueOf(1000 + accounts.size());
            accounts.add(a);
        }
        a.username = username;
        a.phone = phone;
        a.password = password;
        a.wrongPasswords = 0;
    }

    /** A QR code that a signed-in phone shows for this user's account. */
    public synchronized void addQrSign(String sign, String username) {
        qrSigns.put(sign, username);
    }

    /** A user of a social site and the token that site gives it (for Renren, the password typed on the bind page). */
    public synchronized void addSocialAccount(SocialType type, String osUid, String token) {
        socialTokens.put(type.getType() + ":" + osUid, token);
    }

    /** The last SMS code sent to this phone, as its owner reads it. */
    public synchronized String sentSms(String phone) {
        return outbox.get(phone);
    }

    /** The code on the last captcha image sent, as its viewer reads it. */
    public synchronized String shownCaptcha() {
        return shownCaptcha;
    }

    // ---- the SDK's calls ----

    public boolean cancelRequest() {
        generation++;
        return true;
    }

    public boolean login(SapiEventListener l, boolean isPhone, String user, String pwd, String vcodeStr,
            String vcode, boolean dynamicPass) {
        return login(l, isPhone, user, pwd, vcodeStr, vcode, dynamicPass, null);
    }

    public synchronized boolean login(SapiEventListener l, boolean isPhone, String user, String pwd, String vcodeStr,
            String vcode, boolean dynamicPass, DisplayAccount saved) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (isPhone ? !SapiUtil.isValidPhone(user) : !SapiUtil.isValid(user)) {
            return answer(l, 1, null);
        }
        Account a = isPhone ? find(null, user) : find(user, null);
        if (a == null) {
            return answer(l, 2, null);
        }
        if (dynamicPass) {
            if (pwd == null || !pwd.equals(outbox.get(user))) {
                return answer(l, 4, null);
            }
            outbox.remove(user);
        } else {
            if (saved != null) {
                pwd = saved.passwordFor(pwd);
            }
            if (!SapiUtil.isValidPassword(pwd)) {
                return answer(l, 120013, null);
            }
            if (a.wrongPasswords >= WRONG_PASSWORDS_BEFORE_CAPTCHA) {
                String code = vcodeStr == null ? null : captchas.remove(vcodeStr);
                if (code == null || !code.equalsIgnoreCase(vcode)) {
                    LoginResponse r = new LoginResponse();
                    r.mVcodeStr = newCaptcha();
                    return answer(l, code == null ? 257 : 6, r);
                }
            }
            if (!a.password.equals(pwd)) {
                a.wrongPasswords++;
                return answer(l, 4, null);
            }
            a.wrongPasswords = 0;
            AccountAPI.getInstance(null).save(user, isPhone ? AccountType.PHONE : AccountType.NORMAL, pwd);
        }
        return answer(l, 0, open(a));
    }

    /** The captcha of this token as a PNG image. */
    public synchronized boolean getVerifyImg(SapiEventListener l, String vcodeStr) {
        String code = captchas.get(vcodeStr);
        if (!online()) {
            return answer(l, -200, null);
        }
        if (code == null) {
            return answer(l, 1, null);
        }
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(code, 15, 28);
        shownCaptcha = code;
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return answer(l, 0, out.toByteArray());
    }

    public boolean isShowDevice() {
        return true;
    }

    /** Signs in with this device's own account, made on its first use. */
    public synchronized boolean deviceLoginAndReg(SapiEventListener l) {
        if (!online()) {
            return answer(l, -200, null);
        }
        String name = "tv_" + Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (find(name, null) == null) {
            addAccount(name, null, UUID.randomUUID().toString());
        }
        return answer(l, 0, open(find(name, null)));
    }

    public synchronized boolean getAskDynamicPass(SapiEventListener l, String phone) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (!SapiUtil.isValidPhone(phone)) {
            return answer(l, 1, null);
        }
        Long last = sentAt.get(phone);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            return answer(l, 16, null);
        }
        sendSms(phone);
        return answer(l, 0, null);
    }

    public synchronized boolean regDataCheck(SapiEventListener l, String phone, String user, String pwd) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (user != null && !SapiUtil.isValidUsername(user)) {
            return answer(l, 1, null);
        }
        if (user != null && find(user, null) != null) {
            return answer(l, 110003, null);
        }
        if (!SapiUtil.isValidPassword(pwd)) {
            return answer(l, 110013, null);
        }
        if (!SapiUtil.isValidPhone(phone)) {
            return answer(l, 130019, null);
        }
        if (find(null, phone) != null) {
            return answer(l, 130020, null);
        }
        return answer(l, 0, null);
    }

    public boolean getSmsCode(SapiEventListener l, String phone) {
        return getSmsCode(l, phone, null, null);
    }

    public synchronized boolean getSmsCode(SapiEventListener l, String phone, String vcodeStr, String vcode) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (vcodeStr != null && !vcodeStr.isEmpty()) {
            String code = captchas.remove(vcodeStr);
            if (code == null || !code.equalsIgnoreCase(vcode)) {
                return answer(l, 110031, newCaptcha());
            }
        }
        sendSms(phone);
        return answer(l, 0, null);
    }

    public synchronized boolean phoneReg(SapiEventListener l, String phone, String smsCode, String user, String pwd) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (smsCode == null || !smsCode.equals(outbox.get(phone))) {
            return answer(l, 130003, null);
        }
        if (user != null && find(user, null) != null) {
            return answer(l, 110003, null);
        }
        outbox.remove(phone);
        addAccount(user, phone, pwd);
        LoginResponse s = open(find(null, phone));
        RegResult r = new RegResult();
        r.bduss = s.mBduss;
        r.ptoken = s.mPtoken;
        r.stoken = s.mStoken;
        return answer(l, 0, r);
    }

    /** Gives a name to an account that has none (one made by phone). */
    public synchronized boolean fillUname(SapiEventListener l, String bduss, String ptoken, String uname) {
        if (!online()) {
            return answer(l, -200, null);
        }
        Account a = byBduss(bduss);
        int code = fillProfile(bduss, uname);
        if (code != 0) {
            return answer(l, code, null);
        }
        LoginResponse s = open(a);
        LoginResult r = new LoginResult();
        r.bduss = s.mBduss;
        r.ptoken = s.mPtoken;
        r.stoken = s.mStoken;
        return answer(l, 0, r);
    }

    /** One-tap registration: the device has sent smsContent by SMS from its own number. */
    public synchronized boolean getFastReg(SapiEventListener l, String smsContent) {
        if (!online()) {
            return answer(l, -200, null);
        }
        String phone = ((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        if (smsContent == null || smsContent.isEmpty() || phone == null) {
            return answer(l, 1, null);
        }
        if (find(null, phone) != null) {
            return answer(l, 5, null);
        }
        addAccount(null, phone, UUID.randomUUID().toString());
        LoginResponse s = open(find(null, phone));
        LoginResult2 r = new LoginResult2();
        r.phoneNum = phone;
        r.bduss = s.mBduss;
        r.ptoken = s.mPtoken;
        r.stoken = s.mStoken;
        return answer(l, 0, r);
    }

    /** Signs this app in with the account of a phone that shows the QR code. */
    public synchronized boolean getQrAppLogin(SapiEventListener l, String sign, String cmd) {
        if (!online()) {
            return answer(l, -200, null);
        }
        String user = qrSigns.remove(sign);
        if (user == null) {
            return answer(l, 1, null);
        }
        return answer(l, 0, open(find(user, null)));
    }

    /** Signs another device (the one showing the QR code) in with this device's account. */
    public synchronized boolean getQrPCLogin(SapiEventListener l, String sign, String cmd, String loginToken) {
        if (!online()) {
            return answer(l, -200, null);
        }
        if (!AccountManager.getInstance().isLogin()) {
            return answer(l, 160102, null);
        }
        return answer(l, qrSigns.remove(sign) == null ? 1 : 0, null);
    }

    public String getSocialBindUrl(SocialType type) {
        return PASSPORT + "social/bind?type=" + type.getType();
    }

    /** With the token of an SSO sign-in there is nothing to ask: straight to the result. */
    public String getSocialBindUrl(SocialType type, String accessToken, String osUid) {
        return PASSPORT + "social/bind/finish?type=" + type.getType() + "&access_token=" + accessToken + "&osuid=" + osUid;
    }

    public String getSocialFillStartUrl() {
        return PASSPORT + "social/fillprofile";
    }

    public String getBDUSSCookieString(String bduss) {
        return "BDUSS=" + bduss + "; domain=.baidu.com; path=/";
    }

    public String getPtokenCookieString(String ptoken) {
        return "PTOKEN=" + ptoken + "; domain=.baidu.com; path=/";
    }

    /** Reads the result that the social bind page ends with; on success, opens the session it gives. */
    public AuthResult authResult(String html, SocialType type) {
        AuthResult r = new AuthResult(pageValue(html, "errno", -100), pageText(html, "errmsg"));
        if (r.getErrorCode() == 0) {
            Map<String, String> s = new HashMap<String, String>();
            for (String key : new String[] {"username", "displayname", "uid", "bduss", "ptoken", "stoken"}) {
                s.put(key, pageText(html, key));
            }
            AccountManager.getInstance().open(s);
        }
        return r;
    }

    public ProfileResult fillUProfileResult(String html) {
        return new ProfileResult(pageValue(html, "errno", -100), pageText(html, "errmsg"));
    }

    public void setLoginShareListener(c_2 listener) {
        loginShareListener = listener;
    }

    public void enableUserShare() {
    }

    public void destroy() {
        cancelRequest();
        loginShareListener = null;
    }

    // ---- the passport's side of its web pages (the stand-in server's bind and profile pages ask these) ----

    /** The session of the account bound to this social user (made at its first binding), or null for a wrong token. */
    public synchronized Map<String, String> socialBind(SocialType type, String osUid, String token) {
        String key = type.getType() + ":" + osUid;
        if (token == null || !token.equals(socialTokens.get(key))) {
            return null;
        }
        for (Account a : accounts) {
            if (key.equals(a.social)) {
                return session(a);
            }
        }
        Account a = new Account();
        a.uid = String.valueOf(1000 + accounts.size());
        a.password = UUID.randomUUID().toString();
        a.social = key;
        accounts.add(a);
        return session(a);
    }

    /** Names the account signed in with this BDUSS, if it has no name yet: 0, or the error code. */
    public synchronized int fillProfile(String bduss, String uname) {
        Account a = byBduss(bduss);
        int code = a == null ? 160107 : a.username != null ? 160104 : !SapiUtil.isValidUsername(uname) ? 160110
                : find(uname, null) != null ? 160105 : 0;
        if (code == 0) {
            a.username = uname;
        }
        return code;
    }

    /** The id and shown name of the account signed in with this BDUSS, or null (the passport's OAuth side asks). */
    public synchronized String[] userOf(String bduss) {
        Account a = byBduss(bduss);
        return a == null ? null : new String[] {a.uid, a.username != null ? a.username : a.phone != null ? a.phone
                : a.social.split(":")[1]};
    }

    // ---- the stand-in's own parts ----

    private Account byBduss(String bduss) {
        for (Account a : accounts) {
            if (bduss != null && bduss.equals(a.bduss)) {
                return a;
            }
        }
        return null;
    }

    private Account find(String username, String phone) {
        for (Account a : accounts) {
            if ((username != null && username.equals(a.username)) || (phone != null && phone.equals(a.phone))) {
                return a;
            }
        }
        return null;
    }

    private Context context() {
        Context c = AccountManager.getInstance().context;
        return c != null ? c : android.app.ActivityThread.currentApplication();
    }

    private boolean online() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean answer(final SapiEventListener l, final int code, final Object data) {
        final int g = generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (g == generation) {
                l.onEvent(code, data);
            }
        });
        return true;
    }

    private void sendSms(String phone) {
        outbox.put(phone, String.format("%06d", random.nextInt(1000000)));
        sentAt.put(phone, System.currentTimeMillis());
    }

    private String newCaptcha() {
        String token = UUID.randomUUID().toString().replace("-", "");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append((char) ('A' + random.nextInt(26)));
        }
        captchas.put(token, code.toString());
        return token;
    }

    private Map<String, String> session(Account a) {
        a.bduss = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> s = new HashMap<String, String>();
        s.put("username", a.username);
        s.put("displayname", a.username != null ? a.username : a.phone != null ? a.phone : a.social.split(":")[1]);
        s.put("uid", a.uid);
        s.put("phone", a.phone);
        s.put("bduss", a.bduss);
        s.put("ptoken", UUID.randomUUID().toString().replace("-", ""));
        s.put("stoken", UUID.randomUUID().toString().replace("-", ""));
        return s;
    }

    private LoginResponse open(Account a) {
        Map<String, String> s = session(a);
        AccountManager.getInstance().open(s);
        LoginResponse r = new LoginResponse();
        r.mUsername = a.username;
        r.mUid = a.uid;
        r.mBduss = a.bduss;
        r.mPtoken = s.get("ptoken");
        r.mStoken = s.get("stoken");
        r.mWeakPass = a.password.length() < 8;
        return r;
    }

    private static int pageValue(String html, String key, int absent) {
        Matcher m = Pattern.compile("\\b" + key + "=(-?\\d+)").matcher(html);
        return m.find() ? Integer.parseInt(m.group(1)) : absent;
    }

    private static String pageText(String html, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=([^&<\"]*)").matcher(html);
        return m.find() ? m.group(1) : "";
    }
}
