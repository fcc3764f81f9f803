/*
 * Keeps a list of logged-in accounts in memory, mirrors it into the "user" SharedPreferences file
 * and tracks which account is current. Each account is saved as eight string keys ending in its
 * list position, plus a "count" key. The current position is saved separately under
 * "current_user". The constructor loads everything; each change rewrites the list through
 * saveUsers and then writes the current index again. Accounts are matched through UserInfo.equals,
 * so two entries with the same nickname count as one account.
 */
package com.baidu.tv.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tv.data.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    /**
     * Process-wide instance created lazily by getInstance; the Context passed on the first call is
     * the one kept.
     */
    private static AccountManager instance = null;
    private Context context;

    /**
     * Position of the current account in users, or -1 when none is chosen, in which case
     * getCurrentUser falls back to the first account.
     */
    private int currentIndex = -1;
    private SharedPreferences prefs;
    /**
     * List order is the persisted order: an account's position is the number suffix of its keys.
     */
    private List<UserInfo> users = new ArrayList<>();

    public AccountManager(final Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("user", 0);
        loadUsers();
    }

    /**
     * Builds a per-account key, e.g. ("uid", 2) gives "uid_2".
     */
    private String joinKey(final Object first, final Object second) {
        return first + "_" + second;
    }

    private void saveUsers() {
        final SharedPreferences.Editor editor = prefs.edit();
        // clear() also drops "current_user", so callers such as addUser and deleteUser write the
        // current index again right after saving.
        editor.clear();
        for (int i = 0; i < users.size(); i++) {
            final UserInfo info = users.get(i);
            editor.putString(joinKey("access_token", Integer.valueOf(i)), info.getAccesstoken());
            editor.putString(joinKey("bduss", Integer.valueOf(i)), info.getBduss());
            editor.putString(joinKey("refresh_token", Integer.valueOf(i)), info.getRefreshtoken());
            editor.putString(joinKey("nickname", Integer.valueOf(i)), info.getNickname());
            editor.putString(joinKey("expirein", Integer.valueOf(i)), info.getExpirein());
            editor.putString(joinKey("uid", Integer.valueOf(i)), info.getUID());
            editor.putString(joinKey("portrait", Integer.valueOf(i)), info.getPortrait());
            editor.putString(joinKey("bdstoken", Integer.valueOf(i)), info.getBdstoken());
        }
        // Tells loadUsers how many numbered groups of keys to read back.
        editor.putInt("count", users.size());
        // commit() writes synchronously, so the data is stored by the time saveUsers returns.
        editor.commit();
    }

    /**
     * Synchronized so that two threads racing on the first call still share one instance.
     */
    public static synchronized AccountManager getInstance(final Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * A nickname not yet in the list is appended and saved. A known nickname has its stored entry
     * overwritten field by field. In both cases that account becomes current.
     */
    public void addUser(final UserInfo userInfo) {
        if (!users.contains(userInfo)) {
            users.add(userInfo);
            saveUsers();
            setCurrentUser(userInfo);
        } else {
            final int index = users.indexOf(userInfo);
            updateUser(users.get(index), userInfo);
            setCurrentUser(userInfo);
        }
    }

    /**
     * Shortcut for an account known only by nickname, bduss and bdstoken; the remaining fields
     * stay unset.
     */
    public void addUser(final String nickname, final String bduss, final String bdstoken) {
        final UserInfo userInfo = new UserInfo();
        userInfo.setBduss(bduss);
        userInfo.setNickname(nickname);
        userInfo.setBdsToken(bdstoken);
        addUser(userInfo);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list, before anything changes.
     */
    public void deleteUser(final int index) {
        deleteUser(users.get(index));
    }

    public void deleteUser(final UserInfo userInfo) {
        final int removedIndex = users.indexOf(userInfo);
        users.remove(userInfo);
        saveUsers();

        // Accounts after the removed one shift down by one position, so the current index follows
        // its account when the removed entry came before it.
        if (removedIndex != -1 && removedIndex < currentIndex) {
            currentIndex--;
        }

        // An empty list is reset to -1; the branch below then computes -1 as well and writes it
        // again.
        if (users.size() == 0) {
            setCurrentUserIndex(-1);
        }

        // Example: with [A,B,C] and C current (2), deleting C leaves index 2, which is not below
        // 1, so B at position 1 becomes current. Deleting A instead shifts the index to 1 and
        // keeps C.
        if (currentIndex < users.size() - 1) {
            setCurrentUserIndex(currentIndex);
        } else {
            setCurrentUserIndex(users.size() - 1);
        }
    }

    /**
     * Deletes only the first account whose nickname equals userName. The break leaves the loop at
     * once because deleteUser has just changed the list being iterated.
     */
    public void deleteUser(final String userName) {
        if (users != null) {
            for (UserInfo u : users) {
                if (u.getNickname().equals(userName)) {
                    deleteUser(u);
                    break;
                }
            }
        }
    }

    public String getCurrentBduss() {
        return getCurrentUser() != null ? getCurrentUser().getBduss() : null;
    }

    public String getCurrentTVID() {
        // The tv_id value is stored by Cloud2TVApplication.onRequestFinished.
        return DatabaseHelper.getInstance(context).get("tv_id");
    }

    public String getCurrentToken() {
        return getCurrentUser() != null ? getCurrentUser().getAccesstoken() : null;
    }

    public UserInfo getCurrentUser() {
        // A stored index is used as is, so it must be below users.size(). With -1 and two
        // accounts, the first account is returned.
        return -1 != currentIndex ? users.get(currentIndex) : !users.isEmpty() ? users.get(0) : null;
    }

    /**
     * Returns the live list, so changes made through it are not stored until a later saveUsers
     * call.
     */
    public List<UserInfo> getUsers() {
        return users;
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public void loadUsers() {
        final int count = prefs.getInt("count", 0);
        // Read without checking it against count.
        currentIndex = prefs.getInt("current_user", -1);
        if (users != null) {
            users.clear();
        }

        // Missing keys read back as empty strings, so no field of a loaded account is null.
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                final UserInfo userInfo = new UserInfo();
                userInfo.setAccesstoken(prefs.getString(joinKey("access_token", Integer.valueOf(i)), ""));
                userInfo.setBduss(prefs.getString(joinKey("bduss", Integer.valueOf(i)), ""));
                userInfo.setRefreshtoken(prefs.getString(joinKey("refresh_token", Integer.valueOf(i)), ""));
                userInfo.setNickname(prefs.getString(joinKey("nickname", Integer.valueOf(i)), ""));
                userInfo.setExpirein(prefs.getString(joinKey("expirein", Integer.valueOf(i)), ""));
                userInfo.setUID(prefs.getString(joinKey("uid", Integer.valueOf(i)), ""));
                userInfo.setPortrait(prefs.getString(joinKey("portrait", Integer.valueOf(i)), ""));
                userInfo.setBdsToken(prefs.getString(joinKey("bdstoken", Integer.valueOf(i)), ""));
                users.add(userInfo);
            }
        }
    }

    /**
     * An account not found in the list, compared by nickname, is ignored and the current index
     * stays as it was.
     */
    public void setCurrentUser(final UserInfo userInfo) {
        int index = users.indexOf(userInfo);
        if (-1 != index) {
            currentIndex = index;
            prefs.edit().putInt("current_user", currentIndex).commit();
        }
    }

    /**
     * Accepts 0 to size-1, or -1 for no selection. With 3 accounts, for example, 3 returns false
     * and nothing changes.
     */
    public boolean setCurrentUserIndex(final int index) {
        boolean result = false;
        if ((index >= 0 && index < users.size()) || index == -1) {
            result = true;
            currentIndex = index;
            prefs.edit().putInt("current_user", currentIndex).commit();
        }

        return result;
    }

    /**
     * Copies every field of newInfo onto the stored entry equal to oldInfo, keeping that object
     * and its position, then saves. Returns false without saving when oldInfo is not found.
     */
    public boolean updateUser(final UserInfo oldInfo, final UserInfo newInfo) {
        boolean result = false;
        final int index = users.indexOf(oldInfo);
        if (-1 != index) {
            result = true;
            final UserInfo oldUserinfo = users.get(index);
            oldUserinfo.setAccesstoken(newInfo.getAccesstoken());
            oldUserinfo.setBduss(newInfo.getBduss());
            oldUserinfo.setExpirein(newInfo.getExpirein());
            oldUserinfo.setNickname(newInfo.getNickname());
            oldUserinfo.setPortrait(newInfo.getPortrait());
            oldUserinfo.setRefreshtoken(newInfo.getRefreshtoken());
            oldUserinfo.setUID(newInfo.getUID());
            oldUserinfo.setBdsToken(newInfo.getBdstoken());
            saveUsers();
        }

        return result;
    }

}
