/*
 * Opens the slideshow activity at the file a thumbnail stands for, computing its index from the
 * row's start and the clicked slot, and passes the whole file list along.
 */
package com.baidu.tv.app.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.picture.ImageSlideFromShaftActivity;

class ImageShaftClickListener implements View.OnClickListener{
    final ImageShaftAdapter adapter;
    final ImageShaftRow row;
    
    ImageShaftClickListener(ImageShaftAdapter adapter,ImageShaftRow row) {
        this.adapter = adapter;
        this.row = row;
    }
    
    @Override
    public void onClick(View v) {
        // The slot id gives the offset within the row: image2 on a row starting at 10 opens file
        // 12; an unknown id keeps offset 0.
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
        // path and index both refer to the same file in adapter.list.
        intent.putExtra("path", adapter.list.get(clickIndex).getPath());
        intent.putExtra("index", clickIndex);
        intent.putParcelableArrayListExtra("list", adapter.list);
        adapter.context.startActivity(intent);
    }
}
