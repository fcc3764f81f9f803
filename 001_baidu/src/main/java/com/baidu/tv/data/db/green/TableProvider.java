/*
 * Contract for one table's handler: GreenProvider passes each content call here with its Context
 * and the shared database, and the handler runs the SQL itself; bulkInsert receives no Context,
 * and the provider takes MIME types from ProviderTable instead of getType.
 */
package com.baidu.tv.data.db.green;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public interface TableProvider {

    int bulkInsert(SQLiteDatabase db, Uri uri, ContentValues[] values);

    Cursor query(Context context, SQLiteDatabase db, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Context context, SQLiteDatabase db, Uri uri, ContentValues values);

    int update(Context context, SQLiteDatabase db, Uri uri, ContentValues values, String selection, String[] selectionArgs);

    int delete(Context context, SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs);

}
