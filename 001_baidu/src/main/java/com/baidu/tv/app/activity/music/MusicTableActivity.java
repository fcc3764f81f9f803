/*
 * Shows a music category as a vertical stack of rows, one for each named song group the server
 * returns. initData reads the category and type extras and requests the multi-list with the
 * current account token. onRequestFinished passes the result to showMultiList, which builds a
 * title next to a one-row horizontal grid for each group that has songs. Row height is taken from
 * the root view's measured height, so it depends on layout having run before results arrive.
 */
package com.baidu.tv.app.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.MusicTableAdapter;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.horizontalgridview.HorizontalGridView;
import com.baidu.tv.data.model.Music;
import com.baidu.tv.data.model.MusicMulList;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;

public class MusicTableActivity extends AbsBaseActivity {

	/**
	 * Both category and type are read from the intent, and -1 marks a missing extra that fails
	 * hasValidParams.
	 */
	private int category;

	private int type;

	private RelativeLayout rootView;
	private LinearLayout listLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	/**
	 * Builds a grid of one row and one column over one group's songs. MusicTableAdapter supplies
	 * the item views, and selection events go to MusicTableItemSelectedListener.
	 */
	private View createGridView(ArrayList<Music> sub) {
		HorizontalGridView gridView = new HorizontalGridView(this);
		gridView.setNumColumns(1);
		gridView.setNumRows(1);
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setSelector(R.drawable.item_selector);
		gridView.setOnItemSelectedListener(new MusicTableItemSelectedListener(
				this));
		MusicTableAdapter adapter = new MusicTableAdapter(this);
		adapter.setList(sub);
		gridView.setAdapter(adapter);
		return gridView;
	}

	private void showMultiList(MusicMulList result) {

		int height = this.computeRowHeight();
		// One params object is shared by every row's grid: full width, a third of the free height,
		// and a left margin of 50 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.leftMargin = 50;
		for (MusicSpecialOrList one : result.getMultilist()) {
			ArrayList<Music> sub = one.getSongs();
			// Groups with no songs are skipped, so no row appears with only a title.
			if (sub.size() > 0) {
				LinearLayout layout = new LinearLayout(this);
				layout.setGravity(Gravity.CENTER);

				View title = this.createTitleView(one.getName());
				View gridView = this.createGridView(sub);

				layout.addView(title);
				layout.addView(gridView, params);
				listLayout.addView(layout);
			}
		}
	}

	private View createTitleView(String name) {

		TextView textView = new TextView(this);
		textView.setText(name);
		return textView;
	}

	private boolean hasValidParams() {
		if (category == -1 || type == -1) {
			return false;
		}

		return true;
	}

	private void showParamError() {
		ToastUtil.makeText(this, getString(R.string.activity_err_params));
		finish();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.music_table_activity);
		rootView = (RelativeLayout) findViewById(R.id.music_table_rootview);
		listLayout = (LinearLayout) findViewById(R.id.music_table_LinearLayout);
	}

	@Override
	protected void initData() {

		Intent i = getIntent();
		if (i != null) {
			category = i.getIntExtra("category", -1);
			type = i.getIntExtra("type", -1);
		}

		// With no intent, or with either extra missing, a toast is shown and the activity
		// finishes.
		if (i == null || !hasValidParams()) {
			showParamError();
		}

		loadCategoryMulList();
	}

	private int computeRowHeight() {

		// Free height is the root height minus the title height and the scroll view's top padding,
		// divided into three rows. For example, 1080 − (60 + 30) = 990 gives rows of 330.
		int rootViewHeight = rootView.getMeasuredHeight();
		TextView title = (TextView) findViewById(R.id.music_table_titleView);
		ScrollView scoller = (ScrollView) findViewById(R.id.music_table_ScrollView);
		int otherHeight = title.getHeight() + scoller.getPaddingTop();

		return (rootViewHeight - otherHeight) / 3;
	}

	private void loadCategoryMulList() {
		String token = AccountManager.getInstance(getApplicationContext())
				.getCurrentToken();
		api.getCategoryMulList(token, this, category, type);
	}

	@Override
	public void onRequestFinished(Request request, Bundle result) {
		super.onRequestFinished(request, result);

		Logger.d("CloudActivity", "[CategoryTableActivity] onRequestFinished");
		// A null bundle, or no parcelable under this key, leaves the screen without rows.
		if (result != null) {
			MusicMulList musicMulList = result
					.getParcelable("com.baidu.tv.extra.list.result");

			if (musicMulList != null) {
				Logger.d("CloudActivity", "[CategoryTableActivity] result size:"
						+ musicMulList.getMultilist().size());
				 showMultiList(musicMulList);
			}

		}
	}
}
