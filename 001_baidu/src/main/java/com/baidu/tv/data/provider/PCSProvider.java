/*
 * Offers the dbFile, dbMovie and dbMusic tables through a ContentProvider with the same flow as
 * DataProvider. Its URIs resolve to UriType constants through its own uriMatcher, and its database
 * is opened by DatabaseHelper under the same file name, PCSProvider.db. Each request maps its URI
 * with matchUri and takes the table name from the constant. It then acts on the whole table, or
 * for item URIs on one _id through buildIdSelection. One synchronized, lazily opened connection
 * serves every call, which lets applyBatch wrap the operations it dispatches back into this
 * provider in one transaction.
 */
package com.baidu.tv.data.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public final class PCSProvider extends ContentProvider {

    /**
     * Treats the match code as an index into UriType's constants; a negative NO_MATCH result is
     * rejected with IllegalArgumentException rather than used as an index.
     */
    private static UriType matchUri(final Uri uri) {
        final int code = uriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return UriType.class.getEnumConstants()[code];
    }

    /**
     * Prepends the _id test to any caller selection; id "42" with "size > ?" gives "_id = 42 AND
     * (size > ?)". The parentheses keep an OR in the caller's clause inside the id restriction.
     */
    private String buildIdSelection(String id, final String selection) {
        StringBuilder tempQString = new StringBuilder(256);
        tempQString.append("_id");
        tempQString.append(" = ");
        tempQString.append(id);
        if (selection != null) {
            tempQString.append(" AND (");
            tempQString.append(selection);
            tempQString.append(')');
        }
        return tempQString.toString();
    }

    static final String TAG = PCSProvider.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse("content://com.baidu.tv.provider.PCSProvider/integrityCheck");
    /**
     * Separate from DataProvider's matcher, so the codes it returns index UriType rather than
     * DataUriType.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase database;

    // Loading the enum registers its paths with uriMatcher
    static {
        UriType.values();
    }

    /**
     * All operations share one transaction. The finally block commits only if the loop finished
     * and setTransactionSuccessful ran; otherwise it rolls back the uncommitted part.
     */
    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = getDatabase(getContext());
        db.beginTransaction();
        try {
            final int size = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[size];
            for (int i = 0; i < size; i++) {
                results[i] = operations.get(i).apply(this, results, i);
                // Lets waiting threads use the database between operations. This commits the work
                // so far, so a later failure rolls back only what followed.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Accepts only DB_FILE, DB_MOVIE and DB_MUSIC, and feeds each row through the table's bind
     * helper into one reused compiled statement. An empty array commits nothing and returns 0. A
     * failing row aborts with an exception and rolls back every row of the call.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final UriType match = matchUri(uri);
        final Context ctx = getContext();
        final SQLiteDatabase db = getDatabase(ctx);
        Log.d(TAG, "bulkInsert: uri=" + uri + ", match is " + match.name());
        db.beginTransaction();
        int nbInserted = 0;
        try {
            switch (match) {

                case DB_FILE: {
                    final SQLiteStatement insertStatement = db.compileStatement(DbFileTable.buildInsertSql());
                    final int len = values.length;
                    for (int i = 0; i < len; i++) {
                        DbFileTable.bindValues(insertStatement, values[i]);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                    insertStatement.close();
                    // Placed after the loop so that a partly executed batch is never committed.
                    db.setTransactionSuccessful();
                    nbInserted = values.length;
                    Log.d(TAG, "bulkInsert: uri=" + uri + " | nb inserts : " + nbInserted);
                }
                    ;
                    break;
                case DB_MOVIE: {
                    final SQLiteStatement insertStatement = db.compileStatement(MovieTable.getInsertSql());
                    final int len = values.length;
                    for (int i = 0; i < len; i++) {
                        MovieTable.bindValues(insertStatement, values[i]);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                    insertStatement.close();
                    db.setTransactionSuccessful();
                    nbInserted = values.length;
                    Log.d(TAG, "bulkInsert: uri=" + uri + " | nb inserts : " + nbInserted);
                }
                    ;
                    break;
                case DB_MUSIC: {
                    final SQLiteStatement insertStatement = db.compileStatement(MusicTable.getInsertSql());
                    final int len = values.length;
                    for (int i = 0; i < len; i++) {
                        MusicTable.bindValues(insertStatement, values[i]);
                        insertStatement.execute();
                        insertStatement.clearBindings();
                    }
                    insertStatement.close();
                    db.setTransactionSuccessful();
                    nbInserted = values.length;
                    Log.d(TAG, "bulkInsert: uri=" + uri + " | nb inserts : " + nbInserted);
                }
                    ;
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } finally {
            db.endTransaction();
        }
        // Sent only after endTransaction has committed the rows.
        ctx.getContentResolver().notifyChange(uri, null);
        return nbInserted;
    }

    /**
     * For collection URIs the caller's selection and args go straight to SQLiteDatabase.delete,
     * where a null selection removes every row; item URIs add the _id test first. Returns the
     * deleted row count.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {

        UriType match;
        SQLiteDatabase db;
        int nbDeleted = -1;

        match = matchUri(uri);
        db = getDatabase(getContext());
        Log.d(TAG, "delete: uri=" + uri + ", match is " + match.name());
        switch (match) {

            case DB_FILE:
                ;
            case DB_MOVIE:
                ;
            case DB_MUSIC: {
                nbDeleted = db.delete(match.getTableName(), selection, selectionArgs);
            }
            break;
            case DB_FILE_ID:
                ;
            case DB_MOVIE_ID:
                ;
            case DB_MUSIC_ID: {
                // The item id is the second path segment, for example "5" for .../dbFile/5.
                final String id = uri.getPathSegments().get(1);
                nbDeleted = db.delete(match.getTableName(), buildIdSelection(id, selection), selectionArgs);
            }
                break;
            default:
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return nbDeleted;
    }

    /**
     * Returns the cached connection, reopening it through a new DatabaseHelper when none exists or
     * it was closed. Each CRUD method calls this first, so they all share one connection.
     */
    public synchronized SQLiteDatabase getDatabase(Context ctx) {
        if (database == null || !database.isOpen()) {
            database = new DatabaseHelper(this, ctx, "PCSProvider.db").getWritableDatabase();
            if (database != null) {
                database.setLockingEnabled(true);
            }
        }
        return database;
    }

    /**
     * Returns the MIME type of the matched constant; URIs the matcher rejects throw.
     */
    @Override
    public String getType(final Uri uri) {
        return matchUri(uri).getMimeType();
    }

    /**
     * Inserts one row into a collection table and returns its URI with the new row id appended, or
     * null when SQLite reports -1. Item URIs throw.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {

        UriType match;
        SQLiteDatabase db;
        long tmpId;
        Uri newRowUri = null;

        match = matchUri(uri);
        db = getDatabase(getContext());
        Log.d(TAG, "insert: uri=" + uri + ", match is " + match.name());
        switch (match) {

            case DB_FILE:
                ;
            case DB_MOVIE:
                ;
            case DB_MUSIC: {
                // "foo" matters only when values is empty: SQLite then inserts NULL into that
                // column so that the statement names one column.
                tmpId = db.insert(match.getTableName(), "foo", values);
                newRowUri = tmpId == -1 ? null : ContentUris.withAppendedId(uri, tmpId);
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return newRowUri;
    }

    /**
     * Returning true without opening anything defers all database work to the first request.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Queries the matched table; item URIs gain the _id filter, while projection, selection
     * arguments and sort order pass through unchanged.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {

        Cursor results = null;
        final Uri BASE_URI = ProviderContract.BASE_URI;

        UriType match;
        SQLiteDatabase db;

        match = matchUri(uri);
        db = getDatabase(getContext());
        Log.d(TAG, "query: uri=" + uri + ", match is " + match.name());

        switch (match) {

            case DB_FILE:
                ;
            case DB_MOVIE:
                ;
            case DB_MUSIC: {
                results = db.query(match.getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
            }
            break;
            case DB_FILE_ID:
                ;
            case DB_MOVIE_ID:
                ;
            case DB_MUSIC_ID: {
                final String id = uri.getPathSegments().get(1);
                results = db.query(match.getTableName(), projection, buildIdSelection(id, selection), selectionArgs,
                        null, null, sortOrder);
            }
                break;

            default:
                break;
        }

        // Registers the cursor on ProviderContract.BASE_URI together with its descendants, so
        // changes notified beneath that URI reach the cursor; temporary instances skip this.
        if (results != null && !isTemporary()) {
            results.setNotificationUri(getContext().getContentResolver(), BASE_URI);
        }
        return results;
    }

    /**
     * Uses the same routing as delete and returns the number of rows changed.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {

        UriType match;
        SQLiteDatabase db;
        int nbUpdated = -1;

        match = matchUri(uri);
        db = getDatabase(getContext());
        Log.d(TAG, "update: uri=" + uri + ", match is " + match.name());
        switch (match) {
            case DB_FILE:
                ;
            case DB_MOVIE:
                ;
            case DB_MUSIC: {
                nbUpdated = db.update(match.getTableName(), values, selection, selectionArgs);
            }
            break;
            case DB_FILE_ID:
                ;
            case DB_MOVIE_ID:
                ;
            case DB_MUSIC_ID: {
                final String id = uri.getPathSegments().get(1);
                nbUpdated = db.update(match.getTableName(), values, buildIdSelection(id, selection), selectionArgs);
            }
                break;

            default:
                break;
        }
        // Sent however many rows changed, including none.
        getContext().getContentResolver().notifyChange(uri, null);
        return nbUpdated;
    }
}
