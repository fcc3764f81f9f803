/*
 * Stores string and boolean values by key in the private SharedPreferences file "kvdb", all
 * reached through one lazily built shared instance; each write commits synchronously before
 * returning.
 */
package com.baidu.tv.data.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装的一个Preference类，将数据存储到名为kvdb的SharedPreferences文件中
 */
public class DatabaseHelper {

	private static DatabaseHelper instance = null;

	private SharedPreferences prefs;

	public DatabaseHelper(Context ctx) {
		prefs = ctx.getSharedPreferences("kvdb", 0);
	}

	/**
	 * The first caller's Context builds the instance and later Context arguments are ignored;
	 * synchronized so concurrent first calls still build only one.
	 */
	public static synchronized DatabaseHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new DatabaseHelper(ctx);
		}
		return instance;
	}

	/**
	 * Returns null when the key was never stored.
	 */
	public String get(String key) {
		return prefs.getString(key, null);
	}

    public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public void put(String key, String value) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);
		ed.commit();
	}

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();
    }
}
