/*
 * Lists Music entries as numbered lines and colors the one at selectedPosition blue, the rest
 * white.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.Music;

import java.util.ArrayList;

public class PlayListAdapter extends ImageBaseAdapter<Music>{
    /**
     * Index of the highlighted entry; -1 means none. Callers set it directly, and it takes effect
     * on the next bind.
     */
    public int selectedPosition = -1;
    public PlayListAdapter(Context context){
        super(context);
    }
    
    /**
     * Appends to the shared list without notifyDataSetChanged, so new entries appear only after
     * the caller notifies.
     */
    public void addItem(ArrayList<Music> items){
        list.addAll(items);
    }
    
    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        MusicNameHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.common_text_row_item, null);
            holder = new MusicNameHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.music_name);
            convertView.setTag(holder);
        }else{
            holder = (MusicNameHolder) convertView.getTag();
        }
        
        String nameStr;
        Music music = list.get(position);
        // Numbers are one-based and padded to two digits: position 0 shows "01.  Name", position
        // 11 shows "12.  Name".
        int musicNumber = position+1;
        if(musicNumber < 10){
           nameStr = "0" + musicNumber + ".  " + music.getName();
        }else{
            nameStr = musicNumber + ".  " + music.getName();
        }
        holder.nameView.setText(nameStr);
        // The color is set on every bind so a recycled row does not keep the highlight of the row
        // it showed before.
        if(selectedPosition == position){
            holder.nameView.setTextColor(Color.parseColor("#2f93e7"));
        }else{
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
        }
        if(selectedPosition == -1){
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }
}
