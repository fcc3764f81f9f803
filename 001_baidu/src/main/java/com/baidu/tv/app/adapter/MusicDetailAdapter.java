/*
 * Shows one thumbnail per music special or list entry, loaded by the image loader with this
 * adapter's own placeholder options. Views are reused through a MusicSpecialViewHolder tag, and
 * each item is taken from the inherited list by position.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 音乐详情适配器						<br>
 */
public class MusicDetailAdapter extends ImageBaseAdapter<MusicSpecialOrList>{
    public MusicDetailAdapter(Context context) {
        super(context);
        // Replaces the inherited options, so the same default music picture is shown while
        // loading, for an empty URI and on failure.
        displayOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.music_gallery_default)
        .showImageForEmptyUri(R.drawable.music_gallery_default)
        .showImageOnFail(R.drawable.music_gallery_default).cacheInMemory()
        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicSpecialViewHolder holder = null;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.music_detail_image_row_item, null);
            holder = new MusicSpecialViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.common_image_row_item_image);
            convertView.setTag(holder);
        } else {
        	// A recycled view already carries the holder attached when it was first inflated.
        	holder = (MusicSpecialViewHolder) convertView.getTag();
        }
        
        MusicSpecialOrList speicalOrList = list.get(position);
        
        // The thumbnail URI comes straight from the item; a null or empty value shows the default
        // music picture set above.
        ImageLoader.getInstance().displayImage(speicalOrList.getThumb(), holder.imageView,
        		displayOptions);
        
        return convertView;
    }
}
