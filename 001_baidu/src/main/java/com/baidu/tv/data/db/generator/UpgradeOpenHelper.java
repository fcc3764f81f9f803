/*
 * Handles schema upgrades: from version 1 it blanks the favorite rows of filtered system packages
 * and keeps all tables; any other starting version changes nothing.
 */
package com.baidu.tv.data.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class UpgradeOpenHelper extends BaseOpenHelper {

	Context context;

	public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
		this.context = context;

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		// Only version 1 has a case because the base helper opens the database at version 2.
		switch (oldVersion) {
		case 1:
			DaoMaster.deleteFilteredApp(db);
            break;
		}
	}
}
