package com.baidu.tv.app.oauth;

import com.baidu.tv.account.UserInfo;
import com.baidu.tv.util.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Turns a BDUSS (the passport's sign-in cookie) into the TV account: its OAuth access token, its
 * bdstoken and the user it belongs to. Blocking calls, for a background task.
 */
public class OAuthApi {

    private static final String TAG = "OAuthApi";
    private static final String HOST = "https://account.example";

    /**
     * The access, refresh token and lifetime for a BDUSS; the access token is "" when the passport
     * refuses the BDUSS.
     */
    public static UserInfo getAccessToken(String bduss) {
        UserInfo user = new UserInfo();
        JSONObject json = get("/oauth/2.0/token?grant_type=bduss&bduss=" + encode(bduss));
        user.setAccesstoken(json.optString("access_token", ""));
        user.setRefreshtoken(json.optString("refresh_token", ""));
        user.setExpirein(json.optString("expires_in", ""));
        return user;
    }

    public static String getBdsToken(String bduss) {
        return get("/passport/bdstoken?bduss=" + encode(bduss)).optString("bdstoken", "");
    }

    /**
     * The user an access token was given to: id, name and portrait.
     */
    public static UserInfo getUser(String accessToken) {
        UserInfo user = new UserInfo();
        JSONObject json = get("/rest/2.0/passport/users/getLoggedInUser?access_token=" + encode(accessToken));
        user.setUID(json.optString("uid", ""));
        user.setNickname(json.optString("uname", ""));
        user.setPortrait(json.optString("portrait", ""));
        return user;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The answer's JSON object; an empty one when the request or the answer fails. */
    private static JSONObject get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HOST + path).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            Exception logged = new Exception(e.getClass().getName());
            logged.setStackTrace(e.getStackTrace());
            Logger.e(TAG, "request failed: " + path.split("\\?", 2)[0], logged);
            return new JSONObject();
        }
    }
}
