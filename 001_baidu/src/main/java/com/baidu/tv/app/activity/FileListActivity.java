/*
 * Lists file rows stored in the local file table of the content provider. A loader with id 0
 * queries the document category, and each result it delivers only triggers a rebuild.
 * buildMergedCursor runs one query per category in allCategories and joins the cursors, each
 * ordered by path, into the one the adapter shows. The load button asks the Api for the default
 * list with the current account token, and the clear button deletes every row of the table.
 * Pending requests are tracked in the Api's request list, which this class's pause, resume and
 * request callbacks use in place of the base class's list.
 */
package com.baidu.tv.app.activity;

import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.api.Api;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.FileListAdapter;
import com.baidu.tv.app.dialog.ConnectionErrorDialog;
import com.baidu.tv.app.dialog.ConnectionErrorListener;
import com.baidu.tv.data.provider.DbFileTable;
import com.baidu.tv.data.provider.FileColumn;
import com.baidu.tv.data.provider.item.ItemQueryBuilder;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FileListActivity extends AbsBaseActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ConnectionErrorListener,
		RequestListener {
	private ListView listView;
	private FileListAdapter adapter;
	/**
	 * The category the loader filters on: 1, the document category.
	 */
	private int category = FILE_CATEGORY_DOCUMENT;

	/**
	 * Category codes matched against the CATEGORY column; allCategories lists five of them and
	 * leaves out 6.
	 */
	private static int FILE_CATEGORY_DOCUMENT = 1;
	private static int FILE_CATEGORY_PICTURE = 2;
	private static int FILE_CATEGORY_MUSIC = 3;
	private static int FILE_CATEGORY_VIEDO = 4;
	private static int FILE_CATEGORY_APK = 5;
	private static int FILE_CATEGORY_OTHER = 6;

	/**
	 * Returns the rows whose CATEGORY equals the given code, ordered by PATH; the query runs on
	 * the calling thread, not through the loader.
	 */
	private Cursor queryCategory(int category) {
		ItemQueryBuilder itemQuery = new ItemQueryBuilder();
		itemQuery.addSortOrder(FileColumn.PATH, true);
		itemQuery.addEq(FileColumn.CATEGORY, category);
		Cursor cursor = getContentResolver().query(
				DbFileTable.CONTENT_URI,
				DbFileTable.PROJECTION,
				itemQuery.getWhereClause(),
				itemQuery.getWhereParams(),
				itemQuery.getOrderClause());
		return cursor;
	}

	private List<Integer> allCategories() {
		Integer[] categories = {
				FILE_CATEGORY_DOCUMENT,
				FILE_CATEGORY_PICTURE,
				FILE_CATEGORY_MUSIC,
				FILE_CATEGORY_VIEDO,
				FILE_CATEGORY_APK
		};
		return new ArrayList<Integer>(Arrays.asList(categories));
	}

	/**
	 * MergeCursor reads its cursors in order, so documents come first, then pictures, music, video
	 * and APK rows. Example: 3 documents and 2 pictures give rows 0 to 2 from the first query and
	 * rows 3 to 4 from the second.
	 */
	private MergeCursor buildMergedCursor() {
		List<Integer> categories = allCategories();
		Cursor []cursors = null;
		if (categories.size() > 0) {
			cursors = new Cursor[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				cursors[i] = queryCategory(categories.get(i));
			}
		}
		return new MergeCursor(cursors);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.file_list);
		((Button) findViewById(R.id.b_load)).setOnClickListener(this);
		((Button) findViewById(R.id.b_clear_db)).setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setEmptyView((View) findViewById(android.R.id.empty));
		adapter = new FileListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Sets the title bar progress and asks the Api for the default list; this activity is passed
	 * as the listener, so the result arrives in the callbacks below.
	 */
	public void callPersonListWS() {
		setProgressBarIndeterminateVisibility(true);
		getApi().getDefaultList(
				AccountManager.getInstance(getApplicationContext())
						.getCurrentToken(), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Api getApi() {
		return api;
	}

	@Override
	protected void initData() {
		// Starts or reconnects to loader 0; onCreateLoader builds it the first time.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void connectionErrorDialogCancel(Request request) {
	}

	@Override
	public void connectionErrorDialogRetry(Request request) {
		// Retry simply issues the same web request again.
		callPersonListWS();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		ItemQueryBuilder itemQuery = new ItemQueryBuilder();
		itemQuery.addSortOrder(FileColumn.PATH, true);
		itemQuery.addEq(FileColumn.CATEGORY, category);
		CursorLoader cursorLoader = new CursorLoader(
				this,
				DbFileTable.CONTENT_URI,
				DbFileTable.PROJECTION,
				itemQuery.getWhereClause(),
				itemQuery.getWhereParams(),
				itemQuery.getOrderClause());

		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader,
			Cursor rawKey) {
		// The loader's own cursor is used only for this count; the adapter gets a merged cursor
		// built fresh on each result.
		Logger.d("ww", " count: " + rawKey.getCount());

		adapter.changeCursor(buildMergedCursor());

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Clears the adapter's cursor when the loader is reset.
		adapter.changeCursor(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.b_load:
			callPersonListWS();
			break;
		case R.id.b_clear_db:
			// Both selection arguments are null, so every row of the table is deleted.
			getContentResolver().delete(DbFileTable.CONTENT_URI, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// super.onPause has already handled the base list; this detaches again when the Api's list
		// has pending requests.
		if (!getApi().getRequestList().isEmpty())
			getApi().getRequestManager().removeRequestListener(
					FileListActivity.this);
	}

	/*
	 * callback method when personList request connect error
	 * @see
	 * com.baidu.tv.requestmanager.RequestListener#onRequestConnectionError
	 * (com.baidu.tv.requestmanager.Request, int)
	 */
	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		Log.e("ww", "onRequestConnectionError");
		// Only tracked requests hide the progress and show the retry dialog, whose listener is
		// this activity.
		if (getApi().getRequestList().contains(request)) {
			setProgressBarIndeterminateVisibility(false);
			getApi().getRequestList().remove(request);
			ConnectionErrorDialog.show(FileListActivity.this, request,
					FileListActivity.this);
		}
	}

	/*
	 * callback method when personList request custom error
	 * @see
	 * com.baidu.tv.requestmanager.RequestListener#onRequestCustomError
	 * (com.baidu.tv.requestmanager.Request, android.os.Bundle)
	 */
	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {

	}

	/*
	 * callback method when personList request data error
	 * @see
	 * com.baidu.tv.requestmanager.RequestListener#onRequestDataError
	 * (com.baidu.tv.requestmanager.Request)
	 */
	@Override
	public void onRequestDataError(Request request) {
		// Same handling as a connection error, but it shows the base class's data error dialog.
		if (getApi().getRequestList().contains(request)) {
			setProgressBarIndeterminateVisibility(false);
			getApi().getRequestList().remove(request);
			showDataErrorDialog();
		}
	}

	/*
	 * callback method when personList request finish
	 * @see
	 * com.baidu.tv.requestmanager.RequestListener#onRequestFinished
	 * (com.baidu.tv.requestmanager.Request, android.os.Bundle)
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Removes the request and hides the title bar progress; the base class's progress dialog
		// is not touched, since super is not called.
		if (getApi().getRequestList().contains(request)) {
			setProgressBarIndeterminateVisibility(false);
			getApi().getRequestList().remove(request);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same walk as the base onResume, over the Api's list: requests still running get this
		// activity as listener again, the rest are removed and i steps back so the next element is
		// not skipped.
		for (int i = 0; i < getApi().getRequestList().size(); i++) {
			Request request = (Request) getApi().getRequestList().get(i);
			if (getApi().getRequestManager().isRequestInProgress(request)) {
				getApi().getRequestManager().addRequestListener(
						FileListActivity.this, request);
				setProgressBarIndeterminateVisibility(true);
			} else {
				getApi().getRequestList().remove(request);
				i--;
				// The adapter may not hold a cursor yet. The error dialog appears only when it has
				// one with no rows.
				if (adapter.getCursor() != null && adapter.getCursor().getCount() < 1) {
					ConnectionErrorDialog.show(FileListActivity.this, request,
							FileListActivity.this);
				}
			}
		}
	}

}
