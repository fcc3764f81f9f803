/*
 * Stand-in server: the account SDK's passport web pages (wappass.baidu.com). Social binding: a sign-in form for the
 * social site, or, with the token that an SSO sign-in gave, straight to the result. Filling in the profile: names the
 * account of the BDUSS cookie. Each ends on a finish page that states its result as the SDK reads it (errno, errmsg
 * and, on binding, the session). The accounts are the account SDK stand-in's (com.baidu.sapi2.AccountService).
 * Also the passport's OAuth side (account.example), which turns a signed-in BDUSS into the TV's access token, bdstoken
 * and user; its other pages come from the data folder's www/.
 */
package stubs.server;

import com.baidu.sapi2.AccountService;
import com.baidu.sapi2.social.config.SocialType;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Passport implements StubServer.Handler {
    /** The access tokens given out, each with the BDUSS it was given for. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    @Override
    public String[] hosts() {
        return new String[] {"wappass.baidu.com", "account.example"};
    }

    @Override
    public void handle(Call c) throws Exception {
        AccountService passport = AccountService.getInstance();
        if (c.host.equals("account.example")) {
            oauth(c, passport);
        } else if (c.path.equals("/passport/social/bind")) {
            page(c, "<form action=\"/passport/social/bind/finish\"><input type=\"hidden\" name=\"type\" value=\""
                    + Cloud.num(c, "type", 0) + "\"><input name=\"osuid\"><input type=\"password\" name=\"access_token\">"
                    + "<input type=\"submit\"></form>");
        } else if (c.path.equals("/passport/social/bind/finish")) {
            Map<String, String> s = passport.socialBind(SocialType.getSocialType(Cloud.num(c, "type", 0)),
                    c.param("osuid"), c.param("access_token"));
            StringBuilder r = new StringBuilder(s == null ? "errno=160103&errmsg=授权失败" : "errno=0&errmsg=");
            for (Map.Entry<String, String> e : s == null ? Map.<String, String>of().entrySet() : s.entrySet()) {
                r.append('&').append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
            page(c, r.toString());
        } else if (c.path.equals("/passport/social/fillprofile")) {
            page(c, "<form action=\"/passport/social/fillprofile/finish\"><input name=\"username\">"
                    + "<input type=\"submit\"></form>");
        } else if (c.path.equals("/passport/social/fillprofile/finish")) {
            Matcher m = Pattern.compile("(?:^|;)\\s*BDUSS=([^;]*)").matcher(String.valueOf(c.header("Cookie")));
            int code = passport.fillProfile(m.find() ? m.group(1) : null, c.param("username"));
            page(c, "errno=" + code + "&errmsg=" + switch (code) {
                case 0 -> "";
                case 160104 -> "帐号已有用户名";
                case 160105 -> "用户名已被注册";
                case 160110 -> "用户名不合法";
                default -> "请重新登录";
            });
        }
    }

    /** The OAuth side: token, bdstoken and user of a signed-in BDUSS; any other page from the data folder. */
    private static void oauth(Call c, AccountService passport) throws Exception {
        boolean byToken = c.path.equals("/rest/2.0/passport/users/getLoggedInUser");
        String bduss = byToken ? TOKENS.get(String.valueOf(c.param("access_token"))) : c.param("bduss");
        String[] user = passport.userOf(bduss);
        if (!byToken && !c.path.equals("/oauth/2.0/token") && !c.path.equals("/passport/bdstoken")) {
            Cloud.www(c);
        } else if (user == null) {
            Cloud.json(c, Cloud.obj("error", "invalid_grant", "error_description", "not signed in"));
        } else if (byToken) {
            Cloud.json(c, Cloud.obj("uid", user[0], "uname", user[1], "portrait", user[0]));
        } else if (c.path.equals("/oauth/2.0/token")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, bduss);
            Cloud.json(c, Cloud.obj("access_token", token, "refresh_token", UUID.randomUUID().toString(),
                    "expires_in", "2592000"));
        } else {
            Cloud.json(c, Cloud.obj("bdstoken", Integer.toHexString(bduss.hashCode())));
        }
    }

    private static void page(Call c, String body) throws Exception {
        c.send(200, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }
}
