/*
 * Handles clicks in MusicPlayActivity's playlist, where the row after the last song acts as a
 * load-more button.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tv.app.R;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final MusicPlayActivity activity;
	PlaylistItemClickListener(MusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// With 20 songs, positions 0–19 play through the media controller and hide the control
		// bar. Position 20 fetches another page only while loadedCount is below maxCount;
		// otherwise it shows the no-more text.
		if(position<activity.musicList.size()){
			activity.mediaController.playByClickList(position);
			activity.controlBar.setVisibility(View.INVISIBLE);
			}else{
				
				if(activity.loadedCount < activity.maxCount){
				activity.loadMoreBtn.setText(activity.getString(R.string.loading_now));
				activity.loadPlayList();
				}else{
					activity.loadMoreBtn.setText(activity.getString(R.string.no_more_load));
				}
			}
		
	}

}
