/* Stand-in for the account SDK's (sapi2) saved-account store: the accounts signed in on this device by password, per
   kind, newest first. Answers on the main thread, as the SDK does. */
package com.baidu.sapi2.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.a.i;

import java.util.ArrayList;
import java.util.List;

public final class AccountAPI {

    private static final AccountAPI INSTANCE = new AccountAPI();
    private final List<DisplayAccount> saved = new ArrayList<DisplayAccount>();

    public static AccountAPI getInstance(Context context) {
        return INSTANCE;
    }

    public void asyncGetAccounts(final i callback, AccountType type) {
        final List<DisplayAccount> list = new ArrayList<DisplayAccount>();
        for (DisplayAccount a : saved) {
            if (a.getAccountType() == type) {
                list.add(a);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.getResult(list));
    }

    public void asyncDeleteSingleItem(final i callback, AccountType type, String name) {
        final boolean done = saved.removeIf(a -> a.getAccountType() == type && a.getAccountName().equals(name));
        new Handler(Looper.getMainLooper()).post(() -> callback.getResult(done));
    }

    /** Called by the login service when a password login goes through. */
    public void save(String name, AccountType type, String password) {
        saved.removeIf(a -> a.getAccountType() == type && a.getAccountName().equals(name));
        saved.add(0, new DisplayAccount(name, type, password));
    }
}
