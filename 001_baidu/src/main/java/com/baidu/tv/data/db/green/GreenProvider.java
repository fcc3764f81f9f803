/*
 * Serves content URIs by matching each one to a ProviderTable constant, whose ordinal is the match
 * code, and forwarding the call to that constant's TableProvider with a lazily opened database
 * from DbManager. Batches run inside one SQLite transaction, and MIME types come from the constant
 * rather than from the handler.
 */
package com.baidu.tv.data.db.green;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

public final class GreenProvider extends ContentProvider {

	private static final String logTag = GreenProvider.class.getSimpleName();

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	private SQLiteDatabase database;

	// Makes sure the table enum is initialized before any lookup.
	static {
		ProviderTable.values();
	}

	private static ProviderTable getTable(Uri uri) {
		final int match = uriMatcher.match(uri);
		// UriMatcher.match returns NO_MATCH, which is -1, for an unregistered URI, so any negative
		// code means an unknown URI.
		if (match < 0) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		} else {
			// Relies on match codes equal to constant ordinals; getEnumConstants lists constants
			// in declaration order.
			return ProviderTable.class.getEnumConstants()[match];
		}
	}

	/**
	 * The operations in super.applyBatch call this provider's insert, update and delete, which
	 * take the same database from getDatabase, so all of them share this transaction; if any
	 * throws, setTransactionSuccessful is skipped and endTransaction rolls everything back.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		SQLiteDatabase db = getDatabase(getContext());
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		return getTable(uri).getHandler().bulkInsert(getDatabase(getContext()), uri, values);
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		return getTable(uri).getHandler().delete(getContext(), getDatabase(getContext()), uri, where, selectionArgs);
	}

	/**
	 * Reopens when nothing is cached or the cached database was closed; synchronized so concurrent
	 * calls end up with one handle.
	 */
	public synchronized SQLiteDatabase getDatabase(Context context) {
		if (this.database == null || !this.database.isOpen()) {
			this.database = DbManager.getInstance(context).getDatabase();
			if (this.database != null) {
				this.database.setLockingEnabled(true);
			}
		}

		return this.database;
	}

	@Override
	public String getType(Uri uri) {
		return getTable(uri).getMimeType();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return getTable(uri).getHandler().insert(getContext(), getDatabase(getContext()), uri, values);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return getTable(uri).getHandler().query(getContext(), getDatabase(getContext()), uri, projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return getTable(uri).getHandler().update(getContext(), getDatabase(getContext()), uri, values, selection, selectionArgs);
	}
}
