/*
 * Handles clicks in MusicListActivity's list. Artist and album lists open a detail page, and any
 * other content type plays the clicked song directly.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.cloud.MusicCategory;

class MusicListItemClickListener implements AdapterView.OnItemClickListener {
	final MusicListActivity activity;
	MusicListItemClickListener(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(activity.contentType.equals(MusicCategory.Artist)||activity.contentType.equals(MusicCategory.Special)){
			activity.openDetail(activity.musicList.get(position),activity.type);
			
		}else{
			// The clicked index is stored before playback starts, marking which entry of musicList
			// is playing.
			activity.position =  position;
			activity.startPlayback(1, activity.musicList.get(position).getUrl());
		}
	}
}
