/*
 * Adapter that fills a ListView with SearchShooterGzip results for ShooterGzipDialogFragment,
 * showing each entry's URL-decoded title in one TextView per row and reusing recycled rows.
 */
package com.baidu.tv.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.SearchShooterGzip;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

final class GzipListAdapter extends BaseAdapter {
	final ShooterGzipDialogFragment fragment;

	public GzipListAdapter(ShooterGzipDialogFragment fragment, List gzipList) {
		this.fragment = fragment;
		// A null list becomes an empty one, so getCount returns 0 and showGzipList(null) can be
		// used to clear the list.
		this.items = gzipList == null ? new ArrayList<SearchShooterGzip>() : gzipList;
	}

	private List<SearchShooterGzip> items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SearchShooterGzip getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent from the fragment's activity, so the fragment must be
			// attached when rows are built.
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_search_shooter_subtitles, null);
		}
		SearchShooterGzip info = this.items.get(position);
		if (info != null) {
			String name = "";
			try {
				// Titles arrive URL-encoded: "a%20b+c" shows as "a b c"; a null entry leaves the
				// name view untouched.
				name = URLDecoder.decode(info.getTitle(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			((TextView) view.findViewById(R.id.name)).setText(name);
		}
		return view;
	}
}
