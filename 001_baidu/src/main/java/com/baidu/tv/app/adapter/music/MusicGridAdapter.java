/*
 * Grid adapter for music entries: each cell shows the entry's name and a thumbnail loaded by the
 * image loader. The name of the selected position is highlighted. Binding the last cell asks the
 * pending listener for more data, once per last position, so the grid can grow as the user reaches
 * its end. The display type given at construction picks one layout for every cell.
 */
package com.baidu.tv.app.adapter.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.ImageBaseAdapter;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.data.model.Music;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicGridAdapter extends ImageBaseAdapter<Music> {

	/**
	 * -1 means no cell is selected, and every name is then white.
	 */
	public int selectedPosition = -1;

	int pendingPosition;

	private PendingDataListener pendingListener = null;

	/**
	 * One default image serves as placeholder, empty-URI image and failure image; images are
	 * cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
	 */
	private DisplayImageOptions displayOptions2 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.music_gallery_default)
			.showImageForEmptyUri(R.drawable.music_gallery_default)
			.showImageOnFail(R.drawable.music_gallery_default).cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private MusicCategory displayType;

	public MusicGridAdapter(Context context) {
		super(context);
	}

	public MusicGridAdapter(Context context, PendingDataListener pendingListener,
			MusicCategory displayType) {
		super(context);
		this.pendingListener = pendingListener;
		this.displayType = displayType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			// The layout depends only on displayType, which is fixed per adapter, so recycled
			// views always match.
			if (displayType.equals(MusicCategory.Special)) {
				view = inflater.inflate(R.layout.music_special_grid_item, null);
			} else {
				view = inflater.inflate(R.layout.music_grid_item, null);
			}
			holder = new ViewHolder();
			holder.thumbView = (ImageView) view.findViewById(R.id.music_gird_item_image);
			holder.nameView = (TextView) view.findViewById(R.id.music_gird_item_name);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		Music music = list.get(position);
		holder.nameView.setText(music.getName());
		if (selectedPosition == position) {
			holder.nameView.setTextColor(Color.parseColor("#2f93e7"));
		} else {
			holder.nameView.setTextColor(Color.parseColor("#ffffff"));
		}
		if (selectedPosition == -1) {
			holder.nameView.setTextColor(Color.parseColor("#ffffff"));
		}
		// reaching the last item asks the listener for more data
		if (list.size() - 1 == position && pendingPosition != position) {
			// pendingPosition keeps the listener from firing again while the same last cell is
			// rebound. Example: with 20 items, binding position 19 calls doPendingData once; after
			// the list grows to 40, position 39 fires it again.
			pendingPosition = position;
			pendingListener.doPendingData(0);
		}

		ImageLoader.getInstance().displayImage(music.getThumb(), holder.thumbView, displayOptions2);
		return view;
	}
}
