/*
 * Opens the app database at schema version 2 and, when the file is new, creates the message,
 * subtitle and favorite tables in one step; upgrading is left to subclasses.
 */
package com.baidu.tv.data.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class BaseOpenHelper extends SQLiteOpenHelper {
    public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 2");
        DaoMaster.createAllTables(db, false);
    }

}
