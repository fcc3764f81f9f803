/*
 * List adapter over the subtitle choices in SubtitleSelectDialog that inflates rows with the
 * dialog's activity and shows each subtitle's URL-decoded title. A null list is replaced by an
 * empty one, so getCount returns zero instead of failing.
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

final class SubtitleAdapter extends BaseAdapter {

	private List<SubtitleInfo> subtitles;
	final SubtitleSelectDialog dialog;

	public SubtitleAdapter(SubtitleSelectDialog dialog,
			List<SubtitleInfo> subtitles) {
		this.dialog = dialog;
		this.subtitles = subtitles == null ? new ArrayList<SubtitleInfo>()
				: subtitles;
	}

	@Override
	public int getCount() {
		return this.subtitles.size();
	}

	@Override
	public SubtitleInfo getItem(int position) {
		return this.subtitles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, since rows have no separate stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only their text is set again.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.dialog
					.getActivity());
			convertView = inflater.inflate(
					R.layout.list_item_search_shooter_subtitles,
					null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		SubtitleInfo subtitleInfo = this.subtitles.get(position);
		if (subtitleInfo != null) {
			String title = "";
			try {
				// Turns percent-escapes into UTF-8 characters and plus signs into spaces; if
				// decoding throws, the title stays empty.
				title = URLDecoder.decode(subtitleInfo.getTitle(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			name.setText(title);
		}
		return convertView;
	}

}
