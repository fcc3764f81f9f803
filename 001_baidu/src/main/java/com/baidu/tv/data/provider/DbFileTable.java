/*
 * Holds the SQL for the dbFile table: its schema, its insert statement and the binding of
 * ContentValues to that statement, plus the table's content URI and column projection.
 * buildInsertSql and bindValues must keep the same column order (ID, PATH, CATEGORY, SIZE, CTIME,
 * MTIME), because the placeholders are bound by positions 1 to 6. DataProviderDbHelper calls
 * createTable when the file is new and upgradeTable when its version changes.
 */
package com.baidu.tv.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public final class DbFileTable extends ProviderContract {
    private static final String TAG = DbFileTable.class.getSimpleName();

    public static final Uri CONTENT_URI = Uri.parse(ProviderContract.BASE_URI + "/dbFile");

    /**
     * Lists the same six columns in the order the insert statement uses.
     */
    public static final String[] PROJECTION = new String[] { FileColumn.ID.getName(), FileColumn.PATH.getName(),
            FileColumn.CATEGORY.getName(), FileColumn.SIZE.getName(), FileColumn.CTIME.getName(),
            FileColumn.MTIME.getName() };

    static String buildInsertSql() {

        StringBuilder tempQString = new StringBuilder(256);
        tempQString.append("INSERT INTO ");
        tempQString.append("dbFile");

        tempQString.append(" ( " + FileColumn.ID.getName() + ", " + FileColumn.PATH.getName() + ", "
                + FileColumn.CATEGORY.getName() + ", " + FileColumn.SIZE.getName() + ", " + FileColumn.CTIME.getName()
                + ", " + FileColumn.MTIME.getName() + " )");

        tempQString.append(" VALUES (?, ?, ?, ?, ?, ?)");

        return tempQString.toString();
    }

    /**
     * ID, SIZE, CTIME and MTIME must be present, because getAsLong returns null for a missing or
     * unconvertible value and unboxing that null for bindLong throws NullPointerException. A null
     * PATH is stored as an empty string, while a null CATEGORY is stored as SQL NULL.
     */
    static void bindValues(final SQLiteStatement insertStatement, final ContentValues values) {
        insertStatement.bindLong(1, values.getAsLong(FileColumn.ID.getName()));
        final String pathValue = values.getAsString(FileColumn.PATH.getName());
        insertStatement.bindString(2, pathValue == null ? "" : pathValue);
        final Long categoryValue = values.getAsLong(FileColumn.CATEGORY.getName());
        if (categoryValue == null) {
            insertStatement.bindNull(3);
        } else {
            insertStatement.bindLong(3, categoryValue);
        }
        insertStatement.bindLong(4, values.getAsLong(FileColumn.SIZE.getName()));
        insertStatement.bindLong(5, values.getAsLong(FileColumn.CTIME.getName()));
        insertStatement.bindLong(6, values.getAsLong(FileColumn.MTIME.getName()));
    }

    /**
     * ID is the primary key, so inserting an ID that already exists fails; the dbFile_Id index is
     * built on the same column.
     */
    public static void createTable(final SQLiteDatabase db) {
        String tmpQString = "CREATE TABLE dbFile (" + FileColumn.ID.getName() + " "
                + FileColumn.ID.getType()
                + ", " + FileColumn.PATH.getName() + " " + FileColumn.PATH.getType()
                + ", " + FileColumn.CATEGORY.getName() + " " + FileColumn.CATEGORY.getType()
                + ", " + FileColumn.SIZE.getName() + " " + FileColumn.SIZE.getType()
                + ", " + FileColumn.CTIME.getName() + " " + FileColumn.CTIME.getType() // create time
                + ", " + FileColumn.MTIME.getName() + " " + FileColumn.MTIME.getType() // modify time
                + ", PRIMARY KEY (" + FileColumn.ID.getName() + ")" + ");";
        db.execSQL(tmpQString);

        tmpQString = "CREATE INDEX dbFile_Id on dbFile(" + FileColumn.ID.getName() + ");";
        db.execSQL(tmpQString);
    }

    /**
     * A stored version below 1 drops the table with its rows and recreates it. Equal versions do
     * nothing, and any other pair, such as 1 to 2, throws IllegalStateException.
     */
    public static void upgradeTable(final SQLiteDatabase db, final int oldversion, final int newversion) {
        if (oldversion < 1) {
            Log.i(TAG, "Upgrading from version " + oldversion + " to " + newversion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS dbFile;");
            createTable(db);
        } else if (oldversion != newversion) {
            throw new IllegalStateException("Error upgrading the database to version " + newversion);
        }
    }
}
