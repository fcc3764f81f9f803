/*
 * Serves the dbFile, dbMovie and dbMusic SQLite tables through Android's ContentProvider
 * interface. Each call resolves its URI through matchUri to a DataUriType, which supplies the
 * table name and MIME type. Collection URIs act on the whole table with the caller's selection,
 * while '#' item URIs add an _id filter built by buildIdSelection. Every call shares one lazily
 * opened writable database from getDatabase, so the operations applyBatch dispatches back into
 * this provider join its single transaction. Writes notify observers of the URI used, and cursors
 * from query watch the contract's base URI.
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

public final class DataProvider extends ContentProvider {

    /**
     * uriMatcher returns the ordinal that each DataUriType registered, or NO_MATCH (-1), which
     * becomes an IllegalArgumentException. For example, .../dbMovie/7 matches "dbMovie/#", which
     * gives code 3, and element 3 of the constants is DB_MOVIE_ID.
     */
    private static DataUriType matchUri(final Uri uri) {
        final int code = uriMatcher.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return DataUriType.class.getEnumConstants()[code];
    }

    /**
     * Puts the caller's selection in parentheses so that an OR inside it cannot widen the match
     * past the id test. Id "7" with "title = ?" gives "_id = 7 AND (title = ?)", and a null
     * selection gives just "_id = 7". No placeholder is added, so the caller's selectionArgs still
     * line up.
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

    static final String TAG = DataProvider.class.getSimpleName();
    public static final Uri CONTENT_URI = Uri.parse("content://com.baidu.tv.provider.PCSProvider/integrityCheck");
    /**
     * This must already be assigned when the static block below runs, because each DataUriType
     * constructor calls addURI on it; declaring it first provides that.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Shared connection, set and replaced only inside the synchronized getDatabase.
     */
    private SQLiteDatabase database;

    // Loading the enum registers its paths with uriMatcher
    static {
        DataUriType.values();
    }

    /**
     * Runs every operation in one transaction on the shared connection. Each operation calls back
     * into this provider, which reuses the same database, so its writes join the transaction. Any
     * exception skips setTransactionSuccessful, and endTransaction then rolls back what is not yet
     * committed.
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
                // Passing results and the index lets an operation back-reference earlier results,
                // such as an id just inserted.
                results[i] = operations.get(i).apply(this, results, i);
                // When another thread is waiting, this commits the work done so far and starts a
                // new transaction, so a later failure undoes only the operations after that point.
                db.yieldIfContendedSafely();
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts all rows for a collection URI in one transaction, using one compiled statement per
     * table; item URIs reach default and throw. Returns values.length, so an empty array gives 0.
     * A failing row propagates its exception, rolls back the whole call and skips the
     * notification.
     */
    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        final DataUriType match = matchUri(uri);
        final Context ctx = getContext();
        final SQLiteDatabase db = getDatabase(ctx);
        Log.d(TAG, "bulkInsert: uri=" + uri + ", match is " + match.name());
        db.beginTransaction();
        int nbInserted = 0;
        try {
            switch (match) {

                case DB_FILE: {
                    // Compiled once and reused for every row; bindValues fills the placeholders by
                    // position.
                    final SQLiteStatement insertStatement = db.compileStatement(DbFileTable.buildInsertSql());
                    final int len = values.length;
                    for (int i = 0; i < len; i++) {
                        DbFileTable.bindValues(insertStatement, values[i]);
                        insertStatement.execute();
                        // Resets the bound values before the next row is bound.
                        insertStatement.clearBindings();
                    }
                    insertStatement.close();
                    // Marked only after every row has executed, so endTransaction commits the
                    // complete batch.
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
        ctx.getContentResolver().notifyChange(uri, null);
        return nbInserted;
    }

    /**
     * For collection URIs the caller's selection goes to SQLiteDatabase.delete unchanged, so a
     * null selection empties the table. Item URIs restrict the delete to one _id. Returns the
     * number of rows removed, and observers are notified even when that number is 0.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {

        DataUriType match;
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
                // Segment 0 is the table path and segment 1 is the id the '#' pattern matched; for
                // .../dbMusic/12 this is "12".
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
     * Opens the database on first use, or again after it was closed, through a new
     * DataProviderDbHelper that creates or upgrades the tables. It is synchronized so that
     * concurrent first calls open a single connection.
     */
    public synchronized SQLiteDatabase getDatabase(Context ctx) {
        if (database == null || !database.isOpen()) {
            database = new DataProviderDbHelper(this, ctx, "PCSProvider.db").getWritableDatabase();
            if (database != null) {
                database.setLockingEnabled(true);
            }
        }
        return database;
    }

    /**
     * For example, .../dbFile/3 gives "vnd.android.cursor.item/poc-dbperson"; unknown URIs throw
     * in matchUri.
     */
    @Override
    public String getType(final Uri uri) {
        return matchUri(uri).getMimeType();
    }

    /**
     * Only collection URIs are accepted; an item URI such as .../dbMovie/4 reaches default and
     * throws.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {

        DataUriType match;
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
                // "foo" is the null-column hack SQLiteDatabase.insert uses when values is empty,
                // because SQL cannot insert a row that names no column.
                tmpId = db.insert(match.getTableName(), "foo", values);
                // A result of -1 means the insert failed and is reported as a null Uri; otherwise
                // row id 5 on .../dbMovie yields .../dbMovie/5.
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
     * Nothing is opened here; the database opens on the first request through getDatabase.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
            final String sortOrder) {

        Cursor results = null;
        final Uri BASE_URI = ProviderContract.BASE_URI;

        DataUriType match;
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

        // The cursor watches the base URI together with its descendants, so a change notified
        // beneath it marks the cursor's data as changed; temporary provider instances skip this.
        if (results != null && !isTemporary()) {
            results.setNotificationUri(getContext().getContentResolver(), BASE_URI);
        }
        return results;
    }

    /**
     * Routes values the same way delete routes its selection, and returns the count of changed
     * rows.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {

        DataUriType match;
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
        getContext().getContentResolver().notifyChange(uri, null);
        return nbUpdated;
    }
}
