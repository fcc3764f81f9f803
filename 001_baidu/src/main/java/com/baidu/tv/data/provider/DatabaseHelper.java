/*
 * Opens the provider's SQLite database at schema version 1, creating the file, movie and music
 * tables on first use and handing upgrades to each table class in that same order.
 */
package com.baidu.tv.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * {@link SQLiteOpenHelper} for PCSProvider.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    final PCSProvider provider;

    DatabaseHelper(final PCSProvider provider, final Context context, final String name) {
        // The null cursor factory selects the default cursor, and the version 1 given here is the
        // newVersion each table's upgradeTable compares against.
        super(context, name, null, 1);
        this.provider = provider;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        Log.d(PCSProvider.TAG, "Creating PCSProvider database");
        Log.d(PCSProvider.TAG, "DbFile | createTable start");
        DbFileTable.createTable(db);
        MovieTable.createTable(db);
        MusicTable.createTable(db);
        Log.d(PCSProvider.TAG, "DbPerson | createTable end");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.d(PCSProvider.TAG, "DbPerson | upgradeTable start");
        // Each table decides for itself whether to recreate or throw, so an exception from one
        // table stops the tables after it from being upgraded.
        DbFileTable.upgradeTable(db, oldVersion, newVersion);
        MovieTable.upgradeTable(db, oldVersion, newVersion);
        MusicTable.upgradeTable(db, oldVersion, newVersion);
        Log.d(PCSProvider.TAG, "DbPerson | upgradeTable end");
    }
}
