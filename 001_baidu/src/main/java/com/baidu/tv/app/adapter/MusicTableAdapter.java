/*
 * Binds each Music to a grid cell showing its name and a thumbnail loaded from its thumb URL,
 * reusing cells through MusicTableHolder.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.Music;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicTableAdapter extends ImageBaseAdapter<Music> {

    public MusicTableAdapter(Context context) {
        super(context);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicTableHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.music_table_item, null);
            holder = new MusicTableHolder();
            holder.thumb = (ImageView) convertView.findViewById(R.id.music_table_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.music_table_item_name);
            convertView.setTag(holder);
            // Cells are made unfocusable once, at inflation; recycled views keep that setting.
            convertView.setFocusable(false);
            convertView.setFocusableInTouchMode(false);
        }else{
            holder = (MusicTableHolder) convertView.getTag();
        }
        // Reads the inherited list; the thumbnail uses the inherited displayOptions, which this
        // adapter does not set itself.
        Music music = list.get(position);
        holder.name.setText(music.getName());
        ImageLoader.getInstance().displayImage(music.getThumb(), holder.thumb, displayOptions);
        return convertView;
    }
}
