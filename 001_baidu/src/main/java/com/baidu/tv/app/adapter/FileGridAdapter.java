/*
 * Binds a list of cloud files to grid cells. Folders get a fixed folder icon and a visible name.
 * Other files get a thumbnail loaded from a URL built from the current account token and the file
 * path, and their name is hidden. While binding, the adapter asks the PendingDataListener for more
 * data when the last item of a full block of 50 is shown.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FileGridAdapter extends ImageBaseAdapter<File> {

    private int selectedIndex = -1;

    private int focusedIndex = -1;

    /**
     * Position of the last item that triggered a load request, so rebinding that same last cell
     * does not request again; it starts at 0.
     */
    int lastRequestedPosition;

    private PendingDataListener pendingDataListener;
    private Context context2;

    public FileGridAdapter(final Context context, final PendingDataListener pendingDataListener) {
        super(context);
        this.pendingDataListener = pendingDataListener;
        this.context2 = context;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        FileGridViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.image_flow_row_item, null);
            holder = new FileGridViewHolder();
            holder.thumbImage = (ImageView) convertView
                    .findViewById(R.id.image_flow_row_item_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.image_flow_row_item_text);
            convertView.setTag(holder);
        } else {
            holder = (FileGridViewHolder) convertView.getTag();
        }

        File file = getList().get(position);

        String path = file.getPath();

        String name = FileUtil.getNameFromFilepath(file.getPath());

        holder.nameText.setText(name);

        // 到达一页末尾时请求下一页
        if (list.size() - 1 == position && (lastRequestedPosition != position)
                && (position + 1) % 50 == 0) {
            // Reached only when the bound item is the last in the list, is not the last trigger
            // position, and the list size is a multiple of 50. With 50 items, position 49 fires
            // once; with 73 items, position 72 never fires.
            lastRequestedPosition = position;

            pendingDataListener.doPendingData(0);
        }

        // Cancelling first means a thumbnail load started for a file that used this recycled cell
        // earlier cannot replace the folder icon.
        if (file.isIsdir()) {
            ImageLoader.getInstance().cancelDisplayTask(holder.thumbImage);
            holder.thumbImage.setImageResource(R.drawable.folder);
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            // The URL is rebuilt on every bind from the token that is current at that moment.
            String thumbUrl = ThumbUrlBuilder.getThumbURL(
                    AccountManager.getInstance(context2).getCurrentToken(), path,
                    100, 200, 200);
            holder.nameText.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(thumbUrl, holder.thumbImage,
                    displayOptions);
        }

        return convertView;
    }

}
