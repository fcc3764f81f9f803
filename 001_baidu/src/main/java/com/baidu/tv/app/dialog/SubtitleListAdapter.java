/*
 * Adapter that fills ShooterFilesDialogFragment's list with SubtitleInfo entries, one URL-decoded
 * title per row, reusing recycled rows and the same row layout as GzipListAdapter.
 */
package com.baidu.tv.app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.SubtitleInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

final class SubtitleListAdapter extends BaseAdapter {
	final ShooterFilesDialogFragment fragment;

	public SubtitleListAdapter(ShooterFilesDialogFragment fragment, List items) {
		this.fragment = fragment;
		// A null list becomes empty, so showSubtitles(null) clears the list and getCount returns
		// 0.
		this.items = items == null ? new ArrayList<SubtitleInfo>() : items;
	}

	private List<SubtitleInfo> items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SubtitleInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_search_shooter_subtitles, null);
		SubtitleInfo info = this.items.get(position);
		if (info != null) {
			String name = "";
			try {
				// "a%20b" shows as "a b"; a null entry leaves the name view as it was.
				name = URLDecoder.decode(info.getTitle(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			((TextView) view.findViewById(R.id.name)).setText(name);
		}
		return view;
	}
}
