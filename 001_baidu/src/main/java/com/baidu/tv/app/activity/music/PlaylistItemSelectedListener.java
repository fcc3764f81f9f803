/*
 * Passes the selected playlist row to the adapter and redraws the list so the highlight follows
 * the selection. It also recolours the load-more button.
 */
package com.baidu.tv.app.activity.music;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MusicPlayActivity activity;
	PlaylistItemSelectedListener(MusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.playListAdapter.selectedPosition=position;
		activity.playListAdapter.notifyDataSetChanged();
		// The index equal to the controller's list size is the trailing load-more row. Only that
		// row gets the highlight colour, and any other selection resets the button's text colour.
		if(position==activity.mediaController.getAVList().size()){
			activity.loadMoreBtn.setTextColor(Color.parseColor("#2f93e7"));
			
		}else{
			activity.loadMoreBtn.setTextColor(Color.parseColor("#ffffff"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
