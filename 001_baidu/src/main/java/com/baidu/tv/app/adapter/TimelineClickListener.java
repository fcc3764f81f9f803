/*
 * Opens the slideshow activity for a clicked timeline thumbnail, adding the slot offset to the
 * row's start index and passing the whole file list along.
 */
package com.baidu.tv.app.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.picture.ImageSlideFromShaftActivity;

class TimelineClickListener implements View.OnClickListener{
    final ImageTimelineAdapter adapter;
    final TimelineRow row;
    
    TimelineClickListener(ImageTimelineAdapter adapter,TimelineRow row) {
        this.adapter = adapter;
        this.row = row;
    }
    
    @Override
    public void onClick(View v) {
        // The view id selects the offset: image3 on a row starting at 5 gives index 8; any other
        // id leaves the offset at 0.
        int clickIndex = row.startIndex;
        switch (v.getId()) {
        case R.id.image0:
            clickIndex +=0;
            break;
        case R.id.image1:
            clickIndex +=1;
            break;
        case R.id.image2:
            clickIndex +=2;
            break;
        case R.id.image3:
            clickIndex +=3;
            break;
        case R.id.image4:
            clickIndex +=4;
            break;
        }
        Intent intent =new Intent();
        intent.setClass(adapter.context, ImageSlideFromShaftActivity.class);
        // path and index point at the same entry of adapter.list.
        intent.putExtra("path", adapter.list.get(clickIndex).getPath());
        intent.putExtra("index", clickIndex);
        intent.putParcelableArrayListExtra("list", adapter.list);
        adapter.context.startActivity(intent);
    }
}
