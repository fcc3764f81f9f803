/*
 * Feeds a Gallery with square bordered thumbnails that zoom when focused, one per file, and asks
 * the listener for more data when the last item is shown.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.temp.pcs.File;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageSlideGalleryAdapter extends ImageBaseAdapter<File>{
    Context context;
    int lastPendingPos;
    private PendingDataListener listener;
    
    public ImageSlideGalleryAdapter(Context context, PendingDataListener listener){
        super(context);
        this.context = context;
        this.listener = listener;
    }
    
    @Override
    public View getView(final int position, View convertView,
            ViewGroup parent) {
        // A new view on every call; convertView is not reused, so each bind builds and sizes a
        // fresh BorderImageView.
        BorderImageView view = new BorderImageView(this, context);
        // Width and height both come from the item height dimension, making each cell square.
        int dimen = (int)context.getResources().getDimension(R.dimen.image_slide_gallery_item_height);
        Gallery.LayoutParams lp = new Gallery.LayoutParams(dimen, dimen);
        view.setLayoutParams(lp);
        view.setFocusable(true);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
       
        File file = getList().get(position);
        String thumbUrl = ThumbUrlBuilder.getThumbURL(AccountManager.getInstance(context).getCurrentToken(), file.getPath(), 100, 100, 100);
       
        view.setOnFocusChangeListener(new ZoomFocusListener(this));
        
        // Fires doPendingData(0) once per distinct last position; since lastPendingPos starts at
        // 0, a list whose last position is 0 does not trigger it.
        if(list.size() - 1 == position && lastPendingPos!=position){
            lastPendingPos = position;
            listener.doPendingData(0);
        }
        
        // Options are rebuilt on every bind and stored in the shared displayOptions field, without
        // stub or fail images, so a new thumbnail stays empty until its image loads.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory()
        .cacheOnDisc()
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
        ImageLoader.getInstance().displayImage(thumbUrl, view, displayOptions);
       return view;
    }
    
}
