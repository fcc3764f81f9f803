/*
 * Base class for image adapters over a BaseListAdapter list; it gives subclasses a layout inflater
 * and shared image display options.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * image基类				<br>
 */
public abstract class ImageBaseAdapter<T> extends BaseListAdapter<T> {

    protected LayoutInflater inflater;
    protected DisplayImageOptions displayOptions;

    protected ImageBaseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Shows a stub image while loading and on failure, and another image for an empty URI.
        // Images are cached in memory and on disc and decoded as RGB_565, which has no alpha
        // channel and uses half the memory of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_stub).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
