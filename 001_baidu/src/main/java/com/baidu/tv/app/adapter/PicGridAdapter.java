/*
 * Shows pictures in a grid; each cell has the picture name and a thumbnail loaded from a URL built
 * from the current account token and the picture path. When the last cell is bound, the adapter
 * asks the PendingDataListener, if one was given, for more data, at most once per last position.
 * The first constructor sets the picture placeholder options and the stored context; the second
 * sets only the listener.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.Pic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PicGridAdapter extends ImageBaseAdapter<Pic> {
	
    /**
     * Options that show a 200x200 default picture while loading, for an empty URI and on failure;
     * getView uses them instead of the inherited displayOptions.
     */
    private DisplayImageOptions displayOptions3;
    private Context context3;
	
    public PicGridAdapter(Context context) {
        super(context);
        this.context3 = context;
        displayOptions3 = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_default_200x200)
        .showImageForEmptyUri(R.drawable.pic_default_200x200)
        .showImageOnFail(R.drawable.pic_default_200x200).cacheInMemory()
        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * Last position that triggered a request. It starts at 0, so a one-item list, whose last
     * position is 0, never triggers one.
     */
    int lastRequestedPosition;

    private PendingDataListener pendingDataListener;
    public PicGridAdapter(Context context, PendingDataListener pendingDataListener) {
        super(context);
        this.pendingDataListener = pendingDataListener;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ImageTextHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.image_grid_row_item, null);
            holder = new ImageTextHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.image_grid_row_item_image);
            holder.title = (TextView) convertView
                    .findViewById(R.id.image_grid_row_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ImageTextHolder) convertView.getTag();
        }

        final Pic mCloudFile = list.get(position);
        holder.title.setText(mCloudFile.getName());
        // Unlike the file grid, any list size can trigger. With 30 items, binding position 29
        // requests once; rebinding 29 does not, until the list grows and a new last position is
        // bound.
        if (list.size() - 1 == position
                && (lastRequestedPosition != position)) {
            lastRequestedPosition = position;
            // The single-argument constructor leaves the listener null, so an adapter built that
            // way never asks for more data.
            if (pendingDataListener != null) {
                pendingDataListener.doPendingData(0);
            }
        }
        // The URL is rebuilt on every bind from the token that is current at that moment.
        final String thumbUrl = ThumbUrlBuilder.getThumbURL(AccountManager.getInstance(context3)
            .getCurrentToken(), mCloudFile.getPath(), 100,
            200, 200);
        ImageLoader.getInstance().displayImage(thumbUrl, holder.image, displayOptions3);
        return convertView;
    }
}
