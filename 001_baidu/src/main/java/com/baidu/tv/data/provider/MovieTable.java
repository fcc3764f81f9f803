/*
 * Defines the movie table: its content URI, its column projection, an INSERT string for a compiled
 * statement with a matching bind routine, and the create and upgrade steps DatabaseHelper calls.
 * getInsertSql and bindValues work as a pair, since a statement compiled from the first is filled
 * position by position by the second. Every column name and type comes from MovieColumn, so
 * renaming a column there changes each generated statement.
 */
package com.baidu.tv.data.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

public final class MovieTable extends ProviderContract {

    private static final String TAG = MovieTable.class.getSimpleName();

    /**
     * Resolves to BASE_URI followed by /dbMovie, the same path that UriType.DB_MOVIE registers
     * with the provider's matcher.
     */
    public static final Uri MOVIE_URI = Uri.parse(BASE_URI + "/dbMovie");

    /**
     * Because the order follows the MovieColumn declarations, cursor column i here is the constant
     * with ordinal i.
     */
    public static final String[] PROJECTION = new String[] {
        MovieColumn.ID.getName(),
        MovieColumn.BID.getName(),
        MovieColumn.NAME.getName(),
        MovieColumn.CATEGORY.getName(),
        MovieColumn.POSTER.getName(),
        MovieColumn.URL.getName(),
        MovieColumn.DETAILS.getName(),
        MovieColumn.SCORE.getName(),
        MovieColumn.TAGS.getName(),
        MovieColumn.YEAR.getName(),
        MovieColumn.ACTOR.getName(),
        MovieColumn.DIRECTOR.getName()
    };

    /**
     * Lists eleven columns against eleven placeholders, and the parameter numbers in bindValues
     * follow this column order, so reordering a column here needs the same change there.
     */
    static String getInsertSql() {
        return "INSERT INTO dbMovie ( "
        + MovieColumn.ID.getName() + ", "
        + MovieColumn.BID.getName() + ", "
        + MovieColumn.NAME.getName() + ", "
        + MovieColumn.CATEGORY.getName() + ", "
        + MovieColumn.POSTER.getName() + ", "
        + MovieColumn.URL.getName() + ", "
        + MovieColumn.DETAILS.getName() + ", "
        + MovieColumn.TAGS.getName() + ", "
        + MovieColumn.YEAR.getName() + ", "
        + MovieColumn.ACTOR.getName() + ", "
        + MovieColumn.DIRECTOR.getName()
        + " ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * ID, BID and CATEGORY must be present and convertible, because getAsLong returns null
     * otherwise and unboxing that null for bindLong throws NullPointerException. A missing text
     * value is bound as an empty string rather than NULL, so a row inserted without a name stores
     * an empty name.
     */
    static void bindValues(SQLiteStatement stmt, ContentValues values) {
        stmt.bindLong(1, values.getAsLong(MovieColumn.ID.getName()));
        stmt.bindLong(2, values.getAsLong(MovieColumn.BID.getName()));
        String nameValue = values.getAsString(MovieColumn.NAME.getName());
        stmt.bindString(3, nameValue == null ? "" : nameValue);
        stmt.bindLong(4, values.getAsLong(MovieColumn.CATEGORY.getName()));
        String posterValue = values.getAsString(MovieColumn.POSTER.getName());
        stmt.bindString(5, posterValue == null ? "" : posterValue);
        String urlValue = values.getAsString(MovieColumn.URL.getName());
        stmt.bindString(6, urlValue == null ? "" : urlValue);
        String detailsValue = values.getAsString(MovieColumn.DETAILS.getName());
        stmt.bindString(7, detailsValue == null ? "" : detailsValue);
        String tagsValue = values.getAsString(MovieColumn.TAGS.getName());
        stmt.bindString(8, tagsValue == null ? "" : tagsValue);
        String yearValue = values.getAsString(MovieColumn.YEAR.getName());
        stmt.bindString(9, yearValue == null ? "" : yearValue);
        String actorValue = values.getAsString(MovieColumn.ACTOR.getName());
        stmt.bindString(10, actorValue == null ? "" : actorValue);
        String directorValue = values.getAsString(MovieColumn.DIRECTOR.getName());
        stmt.bindString(11, directorValue == null ? "" : directorValue);
    }

    /**
     * Declares _id as the primary key and adds a separate index named dbMovie_Id on bid for
     * lookups by that column.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dbMovie ("
                + MovieColumn.ID.getName() + " " + MovieColumn.ID.getType() + ", "
                + MovieColumn.BID.getName() + " " + MovieColumn.BID.getType() + ", "
                + MovieColumn.NAME.getName() + " " + MovieColumn.NAME.getType() + ", "
                + MovieColumn.CATEGORY.getName() + " " + MovieColumn.CATEGORY.getType() + ", "
                + MovieColumn.POSTER.getName() + " " + MovieColumn.POSTER.getType() + ", "
                + MovieColumn.URL.getName() + " " + MovieColumn.URL.getType() + ", "
                + MovieColumn.DETAILS.getName() + " " + MovieColumn.DETAILS.getType() + ", "
                + MovieColumn.TAGS.getName() + " " + MovieColumn.TAGS.getType() + ", "
                + MovieColumn.YEAR.getName() + " " + MovieColumn.YEAR.getType() + ", "
                + MovieColumn.ACTOR.getName() + " " + MovieColumn.ACTOR.getType() + ", "
                + MovieColumn.DIRECTOR.getName() + " " +
                		MovieColumn.DIRECTOR.getType() + ", PRIMARY KEY (" + MovieColumn.ID.getName() + "));");
        db.execSQL("CREATE INDEX dbMovie_Id on dbMovie(" + MovieColumn.BID.getName() + ");");
    }

    /**
     * For example, oldVersion 0 with newVersion 1 drops and recreates the table, losing its rows.
     * oldVersion 1 with newVersion 2 throws IllegalStateException, and equal versions leave the
     * table untouched.
     */
    public static void upgradeTable (SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            Log.i(TAG, "Upgrading from version " + oldVersion + " to " + newVersion + ", data will be lost!");
            db.execSQL("DROP TABLE IF EXISTS dbMovie;");
            createTable(db);
        } else if (oldVersion != newVersion) {
            throw new IllegalStateException("Error upgrading the database to version " + newVersion);
        }
    }

}
