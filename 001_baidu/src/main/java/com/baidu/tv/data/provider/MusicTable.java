/*
 * Defines the music table: its content URI, its column projection, an INSERT string with a
 * matching bind routine, and the create and upgrade steps DatabaseHelper calls. A statement
 * compiled from getInsertSql is filled by bindValues one positional parameter at a time, so the
 * two must list columns in the same order. Names and types all come from MusicColumn.
 */
package com.baidu.tv.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public final class MusicTable extends ProviderContract {

    private static final String TAG = MusicTable.class.getSimpleName();

    /**
     * Resolves to BASE_URI followed by /dbMusic, the path that UriType.DB_MUSIC registers.
     */
    public static final Uri MUSIC_URI = Uri.parse(BASE_URI + "/dbMusic");

    public static final String[] PROJECTION = new String[] {
        MusicColumn.ID.getName(),
        MusicColumn.BID.getName(),
        MusicColumn.NAME.getName(),
        MusicColumn.CATEGORY.getName(),
        MusicColumn.POSTER.getName(),
        MusicColumn.URL.getName(),
        MusicColumn.DETAILS.getName(),
        MusicColumn.GRADE.getName(),
        MusicColumn.SPECIAL.getName()
    };

    /**
     * Lists eight columns against eight placeholders, and bindValues fills positions 1 to 8 in
     * this same order, so the two methods must change together.
     */
    static String getInsertSql() {
        return "INSERT INTO dbMusic"
                                                    + " ( "
                                                    + MusicColumn.ID.getName() + ", "
                                                    + MusicColumn.BID.getName() + ", "
                                                    + MusicColumn.NAME.getName() + ", "
                                                    + MusicColumn.CATEGORY.getName() + ", "
                                                    + MusicColumn.POSTER.getName() + ", "
                                                    + MusicColumn.URL.getName() + ", "
                                                    + MusicColumn.DETAILS.getName() + ", "
                                                    + MusicColumn.SPECIAL.getName() + " )"
                                                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * ID, BID and CATEGORY must be present and convertible, since a null from getAsLong throws
     * NullPointerException when unboxed for bindLong. Text values that are null are bound as empty
     * strings, and SPECIAL is read with getAsString and bound with bindString.
     */
    static void bindValues(SQLiteStatement stmt, ContentValues values) {

        stmt.bindLong(1, values.getAsLong(MusicColumn.ID.getName()));
        stmt.bindLong(2, values.getAsLong(MusicColumn.BID.getName()));

        String nameValue = values.getAsString(MusicColumn.NAME.getName());
        stmt.bindString(3, nameValue == null ? "" : nameValue);

        stmt.bindLong(4, values.getAsLong(MusicColumn.CATEGORY.getName()));

        String posterValue = values.getAsString(MusicColumn.POSTER.getName());
        stmt.bindString(5, posterValue == null ? "" : posterValue);

        String urlValue = values.getAsString(MusicColumn.URL.getName());
        stmt.bindString(6, urlValue == null ? "" : urlValue);

        String detailsValue = values.getAsString(MusicColumn.DETAILS.getName());
        stmt.bindString(7, detailsValue == null ? "" : detailsValue);

        String specialValue = values.getAsString(MusicColumn.SPECIAL.getName());
        stmt.bindString(8, specialValue == null ? "" : specialValue);
    }

    /**
     * Builds the table from MusicColumn names and types with _id as the primary key, then indexes
     * bid under the name dbMusic_Id.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dbMusic ("
                + MusicColumn.ID.getName() + " " + MusicColumn.ID.getType() + ", "
                + MusicColumn.BID.getName() + " " + MusicColumn.BID.getType() + ", "
                + MusicColumn.NAME.getName() + " " + MusicColumn.NAME.getType() + ", "
                + MusicColumn.CATEGORY.getName() + " "+ MusicColumn.CATEGORY.getType() + ", "
                + MusicColumn.POSTER.getName() + " " + MusicColumn.POSTER.getType() + ", "
                + MusicColumn.URL.getName() + " " + MusicColumn.URL.getType() + ", "
                + MusicColumn.DETAILS.getName() + " " + MusicColumn.URL.getType() + ", "
                + MusicColumn.SPECIAL.getName() + " " + MusicColumn.SPECIAL.getType()
                + ", PRIMARY KEY (" + MusicColumn.ID.getName() + "));");

        db.execSQL("CREATE INDEX dbMusic_Id on dbMusic(" + MusicColumn.BID.getName() + ");");
    }

    /**
     * For example, oldVersion 0 with newVersion 1 drops and recreates dbMusic, discarding its
     * rows. oldVersion 1 with newVersion 2 throws IllegalStateException, and equal versions do
     * nothing.
     */
    public static void upgradeTable (SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion
                    + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS dbMusic;");
            createTable(db);
        } else if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

}
