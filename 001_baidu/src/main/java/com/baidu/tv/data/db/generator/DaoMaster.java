/*
 * Defines schema version 2 over three tables (messages, subtitles, favorite apps). Static helpers
 * create or drop all three and blank out favorite rows for a fixed set of system packages, while
 * an instance registers the three DAO classes and hands out DaoSession objects built from those
 * registered configurations.
 */
package com.baidu.tv.data.db.generator;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

public class DaoMaster extends AbstractDaoMaster {

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		MessageDao.createTable(db, ifNotExists);
		SubtitlesDao.createTable(db, ifNotExists);
		AppfavoriteDao.createTable(db, ifNotExists);
	}

	public static void deleteFilteredApp(SQLiteDatabase db) {
		List<String> untiledSysApp = initUnVisibleSysApp();
		int listsize = untiledSysApp.size();
        for (int i = 0; i < listsize; i++) {
        	// Writes the four-letter text "null", not SQL NULL, into both columns, so the row and
        	// its position stay in place; rows whose package is absent from the list are
        	// untouched.
        	db.execSQL("update APPFAVORITE set APPNAME=? ,PKGNAME=? where PKGNAME= ?", new Object[] { "null", "null", untiledSysApp.get(i) });
        }
	}

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        SubtitlesDao.dropTable(db, ifExists);
        AppfavoriteDao.dropTable(db, ifExists);
    }

	/**
	 * Builds a new list of 13 package names on each call.
	 */
	public static List<String> initUnVisibleSysApp() {
		List<String> list = new ArrayList<String>();
		list.add("com.android.settings");
		list.add("com.android.music");
		list.add("com.android.contacts");
        list.add("com.android.email");
        list.add("com.google.android.gms");
		list.add("com.android.providers.downloads.ui");
		list.add("com.android.quicksearchbox");
		list.add("com.softwinner.TvdFileManager");
		list.add("com.android.calculator2");
		list.add("com.android.calendar");
		list.add("com.android.deskclock");
		list.add("com.android.gallery3d");
		list.add("com.android.browser");

		return list;
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, 2);
		registerDaoClass(MessageDao.class);
		registerDaoClass(SubtitlesDao.class);
		registerDaoClass(AppfavoriteDao.class);
	}

	@Override
	public DaoSession newSession() {
		// Uses session identity scope by default.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
