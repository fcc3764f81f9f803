/*
 * Shows cloud storage videos matching a keyword as poster cells with a title and a date, fetching
 * more in pages of up to 40 while a loading footer is shown. getView requests the next page when a
 * cell within the last nine items, or the footer, is bound. loadNextPage, guarded by the volatile
 * loading flag under the adapter lock, asks CloudTvImpl for items starting at the current count.
 * PcsVideoListCallback then appends them, sets hasMore and clears loading. The list passed to the
 * constructor is kept as is and grows as pages arrive.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.pcs.PCSFile;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 网盘视频列表Adapeter
 */
public class PcsVideoThumbAdapter extends BaseAdapter {

    Context context;
    // 电影列表
    List<PCSFile> items;
    // 是否还有更多条目
    volatile boolean hasMore;

    /**
     * True while a page request is outstanding; set in loadNextPage and cleared by the callback.
     */
    volatile boolean loading;
    // 关键字
    private String keyword;
    private String order;

    /**
     * Upper limit on items; it is fixed at Integer.MAX_VALUE, so it caps neither paging nor the
     * page length.
     */
    private int total;
    private RelativeLayout moreView;
    private DisplayImageOptions displayOptions;

    /**
     * 构造方法
     * @param context 上下文
     * @param items PCS视频列表数据
     * @param keyword 关键字
     * @param order 排序
     */
    public PcsVideoThumbAdapter(Context context, List<PCSFile> items, String keyword, String order) {
        this.context = context;
        this.keyword = keyword;
        this.order = order;
        this.items = items;
        this.total = Integer.MAX_VALUE;
        // A first list shorter than 40 is treated as complete: no footer and no further requests.
        if (this.items.size() < 40) {
            this.hasMore = false;
        } else {
            this.hasMore = true;
        }

        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_stub).cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    protected int getPageSize() {
        return 40;
    }

    @Override
    public final int getCount() {
        int c = getItemCount();
        // The footer adds one position: 40 videos with hasMore give 41 cells.
        if (hasMore && c < total) {
            return c + 1;
        }
        return c;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getViewType(int position) {
        return ADAPTER_TYPE_NORMAL;
    }

    private int getItemTypeCount() {
        return ADAPTER_TYPE_COUNT;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        PcsVideoViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_pcs_thumb_item,null);
            holder = new PcsVideoViewHolder();
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.pcs_video_list_item_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.pcs_video_list_item_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.pcs_video_list_item_time);
            convertView.setTag(holder);
        } else {
        	holder = (PcsVideoViewHolder) convertView.getTag();
        }
        PCSFile item = items.get(position);
        if (item != null) {
        	// The poster URI comes from the item; an empty URI shows the empty image, and a failed
        	// load shows the stub.
        	ImageLoader.getInstance().displayImage(item.getPoster(), holder.thumbImage, displayOptions);
        	holder.nameText.setText(item.getTitle());
        	// The item date is a string of seconds, turned into text by formatDate.
        	holder.timeText.setText(formatDate(item.getDate()));
        	
        }
        return convertView;
    }

    private synchronized void loadNextPage() {
        // Checked and set under the lock, so overlapping binds near the end start only one
        // request.
        if (!loading) {
            loading = true;
            // The offset is the current count, and the length is 40 unless total leaves fewer. The
            // length also goes to the callback, which uses it for the end-of-data test: with 80
            // items, the request is for offset 80 and length 40.
            int length = Math.min(getPageSize(), total - getItemCount());
            CloudTvImpl.getInstance(context).getPcsVideoListByKey("",
                    new PcsVideoListCallback(this, length), "diskv", keyword, order, getItemCount(), length);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions at or past the item count, which can only be the footer, get type 0 and videos
        // get type 1, so the two kinds of view are never recycled into each other.
        int viewType = ADAPTER_TYPE_FOOT;
        if (position < getItemCount()) {
            viewType = getViewType(position);
        }
        return viewType;
    }

    public View getMoreView(int position, View convertView, ViewGroup parent) {
        // Built once and reused: a non-clickable, non-focusable cell that uses the thumbnail item
        // padding, image height and item height dimensions, with a large spinner inside an
        // image-height frame.
        if (moreView == null) {
            moreView = new RelativeLayout(context);
            int padding_lr = (int) context.getResources().getDimension(R.dimen.pcs_video_thumb_item_padding_lr);
            int padding_tb = (int) context.getResources().getDimension(R.dimen.pcs_video_thumb_item_padding_tb);
            moreView.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
            ProgressBar pb = new ProgressBar(context, null,android.R.attr.progressBarStyleLarge);

            moreView.setClickable(false);
            moreView.setFocusable(false);
            moreView.setFocusableInTouchMode(false);
            
            RelativeLayout imageLayout = new RelativeLayout(context);
            int image_height = (int) context.getResources().getDimension(R.dimen.pcs_video_thumb_item_image_height);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.MATCH_PARENT, image_height);
            
            pb.setBackgroundResource(R.drawable.bg_video_pcs_list_paper_item);
            imageLayout.setBackgroundResource(R.drawable.bg_a);
            imageLayout.addView(pb, imageParams);
            
            int height = (int) context.getResources().getDimension(R.dimen.pcs_video_thumb_item_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.MATCH_PARENT, height);
            moreView.addView(imageLayout, params);
        }
        return moreView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);
        if (type != ADAPTER_TYPE_FOOT) {
            view = getItemView(position, convertView, parent);
        } else {
            view = getMoreView(position, convertView, parent);
        }

        // 分页逻辑
        if (position >= items.size() - 1 - 8) {
            if (items.size() < total && hasMore) {
                loadNextPage();
            }
        }
        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Item types plus the footer type, which gives 2.
        return getItemTypeCount() + 1;
    }

    // 正常条目类型
    private static final int ADAPTER_TYPE_NORMAL = 1;

    // 脚条目类型
    private static final int ADAPTER_TYPE_FOOT = 0;
    // 条目类型总数
    private static final int ADAPTER_TYPE_COUNT = 1;
    
    /**
     * Turns a seconds timestamp string into yyyy-MM-dd text in the default time zone. A null or
     * empty string, "0" or a negative value gives an empty string. A non-numeric string makes
     * Long.parseLong throw NumberFormatException.
     */
    private static String formatDate(String timeStampString) {
    	if (timeStampString != null && !"".equals(timeStampString)) {
            // Multiplied by 1000 because Date expects milliseconds.
            long timeStamp = Long.parseLong(timeStampString) * 1000;
            String format="yyyy-MM-dd";
        	if(timeStamp>0){
        		return new SimpleDateFormat(format).format(new Date(timeStamp));
        	} 
    	}
        
        return "";
    }
}
