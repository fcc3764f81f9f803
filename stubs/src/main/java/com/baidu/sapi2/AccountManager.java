/* Stand-in for the account SDK's (sapi2) session: who is signed in on this device. AccountService opens it. */
package com.baidu.sapi2;

import android.content.Context;

import java.util.Map;

public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    Context context;
    private Map<String, String> session;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean initial(Context context, ae config) {
        this.context = context.getApplicationContext();
        return true;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** Keys: username, displayname, uid, phone, email, bduss, ptoken, stoken. */
    public String getUserData(String key) {
        return session == null ? null : session.get(key);
    }

    public void logout() {
        session = null;
    }

    void open(Map<String, String> userData) {
        session = userData;
    }
}
