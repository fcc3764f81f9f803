/*
 * Builds the poster tiles for the video lists and gives each one a click listener. getCommonItem
 * and getHistoryItem both go through getItem, which inflates the shared tile layout, sets title
 * and rating, and hands the poster URL to the shared ImageLoader. The history variant also stores
 * its item as the view tag, which VideoHistoryClickListener reads back on click. getPCSItem uses
 * its own layout and shows a file name and a formatted date instead of a rating.
 */
package com.baidu.tv.app.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.model.temp.pcs.PCSFile;
import com.baidu.tv.data.model.temp.video.VideoHistoryItem;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemViewFactory {

    /**
     * Shared by every tile: the stub drawable shows while loading, for an empty URI and on
     * failure, and images are cached in memory and on disc as RGB_565 bitmaps.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.ic_stub)
            .showImageForEmptyUri(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.ic_stub).cacheInMemory()
            .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Treats the input as seconds since the epoch, scales it to milliseconds and formats it as
     * year-month-day. Null, empty or non-positive values give an empty string; for example "0"
     * gives 0 ms and returns "". A non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    private static String formatTimestamp(String timestamp) {
        if (timestamp != null && !"".equals(timestamp)) {
            long stamp = Long.parseLong(timestamp);
            stamp *= 1000;
            if (stamp > 0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                return format.format(new Date(stamp));
            }
        }
        return "";
    }

    public static RelativeLayout getCommonItem(Context context, VideoListItem item, String type) {
        RelativeLayout layout = getItem(context, item.getTitle(), item.getRating(), item.getPoster());
        layout.setOnClickListener(new VideoItemClickListener(context, type, item));
        return layout;
    }

    public static RelativeLayout getHistoryItem(Context context, VideoHistoryItem item) {
        RelativeLayout layout = getItem(context, item.getTitle(), item.getRating(), item.getPoster());
        // The tag carries the item to VideoHistoryClickListener, which acts only when it finds a
        // VideoHistoryItem here.
        layout.setTag(item);
        layout.setOnClickListener(new VideoHistoryClickListener(context));
        return layout;
    }

    public static RelativeLayout getItem(Context context, String title, String rating, String pic) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_list_paper_item, null);
        ImageView image = (ImageView) layout.findViewById(R.id.video_list_paper_item_image);
        TextView name = (TextView) layout.findViewById(R.id.video_list_paper_item_name);
        TextView score = (TextView) layout.findViewById(R.id.video_list_paper_item_score);
        name.setText(title);
        score.setText(rating);
        // A rating of exactly "0.0" is treated as unrated and hidden; other strings, including
        // "0", stay visible.
        if ("0.0".equals(score.getText())) {
            score.setVisibility(View.GONE);
        }
        // Trims spaces around the URL before loading; a null or empty value skips the trim, and
        // the loader shows the stub image.
        if (!TextUtils.isEmpty(pic)) {
            pic = pic.trim();
        }
        ImageLoader.getInstance().displayImage(pic, image, displayOptions);
        return layout;
    }

    public static LinearLayout getPCSItem(Context context, PCSFile pbf) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_pcs_thumb_item, null);
        ImageView image = (ImageView) layout.findViewById(R.id.pcs_video_list_item_image);
        TextView name = (TextView) layout.findViewById(R.id.pcs_video_list_item_name);
        TextView time = (TextView) layout.findViewById(R.id.pcs_video_list_item_time);
        // Shows only the file name taken from the stored path, not the full path.
        name.setText(FileUtil.getNameFromFilepath(pbf.getPath()));
        time.setText(formatTimestamp(pbf.getDate()));
        ImageLoader.getInstance().displayImage(pbf.getPoster(), image, displayOptions);
        layout.setOnClickListener(new PcsItemClickListener(context, pbf));
        return layout;
    }
}
