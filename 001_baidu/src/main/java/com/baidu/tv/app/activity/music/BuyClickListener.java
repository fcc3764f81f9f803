/*
 * Plays what MusicDetailActivity shows when its buy/play button is clicked. The id is stored in
 * the activity's placeholder field before openPlayer is called.
 */
package com.baidu.tv.app.activity.music;

import android.view.View;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.cloud.MusicCategory;

class BuyClickListener implements View.OnClickListener {
	final MusicDetailActivity activity;
	BuyClickListener(MusicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		  // An artist page plays its first album from specialList. A null or empty list shows a
		  // toast instead.
		  if(activity.contentType.equals(MusicCategory.Artist)){
	         
			  if(activity.specialList != null && activity.specialList.size()>0){
				    activity.placeholder = activity.specialList.get(0).getSid();
					activity.openPlayer(activity.specialList.get(0).getSid());
			  }else{
	                ToastUtil.makeText(activity.getApplicationContext(), activity.getString(R.string.no_special_play));
	          }
	        		  
	      }
	        
		  	// This is a separate check, not an else, so a content type that matches neither
		  	// category does nothing on click.
		  	if(activity.contentType.equals(MusicCategory.Special)){
				activity.placeholder=activity.music.getCode();
				activity.openPlayer(activity.music.getCode());
		 }
      
    }
}
