package com.baidu.tv.widget.imageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Shows the loaded bitmap as it is; subclasses add their effect around {@link #display}.
 */
public class BaseBitmapDisplayer implements BitmapDisplayer {
    /** The height of the header the displayed image sits under. */
    protected final int headerHeight;

    public BaseBitmapDisplayer(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public Bitmap display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        return bitmap;
    }
}
