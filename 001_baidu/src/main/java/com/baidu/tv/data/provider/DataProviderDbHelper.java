/*
 * SQLiteOpenHelper behind DataProvider's database. A new file gets the dbFile, dbMovie and dbMusic
 * tables in one onCreate, and an existing file stored at an older version sends each table its
 * upgradeTable call in the same order.
 */
package com.baidu.tv.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DataProviderDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade for existing files; DbFileTable.upgradeTable throws for any
     * stored version of 1 or more that differs from the new one.
     */
    static final int DB_VERSION = 1;

    final DataProvider provider;

    DataProviderDbHelper(final DataProvider p, final Context ctx, final String dbName) {
        super(ctx, dbName, null, DB_VERSION);
        provider = p;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log.d(DataProvider.TAG, "Creating PCSProvider database");

        Log.d(DataProvider.TAG, "DbFile | createTable start");
        DbFileTable.createTable(db);
        MovieTable.createTable(db);
        MusicTable.createTable(db);
        Log.d(DataProvider.TAG, "DbPerson | createTable end");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.d(DataProvider.TAG, "DbPerson | upgradeTable start");

        DbFileTable.upgradeTable(db, oldVersion, newVersion);
        MovieTable.upgradeTable(db, oldVersion, newVersion);
        MusicTable.upgradeTable(db, oldVersion, newVersion);
        Log.d(DataProvider.TAG, "DbPerson | upgradeTable end");

    }
}
