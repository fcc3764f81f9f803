/*
 * Pages a cloud storage directory listing into a list, showing a footer row with a progress
 * spinner while more pages may exist. getView asks for the next page when a row near the end is
 * bound. loadNextPage sends a request through CloudTvImpl, using the current item count as the
 * offset and the saved server cursor. PcsFileListCallback then appends the results, updates
 * hasMore and cursor, and clears loading. The volatile loading flag, set under the adapter lock,
 * allows only one request at a time. setDirectory swaps the contents for another directory.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.pcs.PCSFileItem;
import com.baidu.tv.data.model.temp.pcs.PCSFileList;

import java.util.List;

/**
 * PCS文件列表Adapter
 */
public class PcsFileListAdapter extends BaseAdapter {

    Context context;
    private String directory;
    private String path;
    private String order;
    /**
     * Server paging cursor from the last page, sent with the next request; it is null after
     * setDirectory.
     */
    String cursor;

    List<PCSFileItem> items;
    /**
     * Whether the last page was full, so that another page may exist; the callback writes it.
     */
    volatile boolean hasMore;
    /**
     * True while a page request is outstanding; the callback clears it.
     */
    volatile boolean loading;

    /**
     * Upper limit on items; it is fixed at Integer.MAX_VALUE here, so it caps neither paging nor
     * the page length.
     */
    private int total;
    private RelativeLayout moreView;

    public PcsFileListAdapter(Context context, String directory, String path, String order, PCSFileList pcsFileList) {
        this.context = context;
        this.directory = directory;
        this.path = path;
        this.order = order;
        this.cursor = pcsFileList.getCursor();
        this.items = pcsFileList.getItems();
        // An initial list shorter than a page of 40 is treated as complete: no footer and no
        // further requests.
        if (getItemCount() < 40) {
            this.hasMore = false;
        } else {
            this.hasMore = true;
        }
        this.total = Integer.MAX_VALUE;
    }

    protected int getPageSize() {
        return 40;
    }

    @Override
    public final int getCount() {
        int c =  getItemCount();
        // The footer adds one position: 40 items with hasMore give 41 rows.
        if (hasMore && c < total) {
            return c + 1;
        }
        return c;
    }

    public List<PCSFileItem> getData() {
        return this.items;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for item positions; the footer position has no item behind it.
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
        PcsFileViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_pcs_list_item,null);
            holder = new PcsFileViewHolder();
            holder.typeImage = (ImageView) convertView.findViewById(R.id.pcs_type_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.pcs_name);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.pcs_right_image);
            convertView.setTag(holder);
        } else {
            holder = (PcsFileViewHolder) convertView.getTag();
        }
        PCSFileItem item = items.get(position);
        if (item != null) {
            // isdir 0 is a file, shown without the right arrow; 1 is a folder, shown with the
            // arrow. Any other value leaves the row as it was last bound.
            switch (item.getIsdir()) {
                case 0:
                    holder.nameText.setText(item.getTitle());
                    holder.typeImage.setImageResource(R.drawable.video_pcs_list_item_file_selector);
                    holder.rightImage.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.nameText.setText(item.getTitle());
                    holder.typeImage.setImageResource(R.drawable.video_pcs_list_item_folder_selector);
                    holder.rightImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    private synchronized void loadNextPage() {
        // Checked and set under the lock, so two binds near the end cannot start two requests for
        // the same offset.
        if (!loading) {
            loading = true;
            // A non-empty path is loaded with the stored path and order; otherwise both are sent
            // empty.
            if (path != null && !"".equals(path)) {
                loadPage(path, order);
            } else {
                loadFirstPage();
            }
        }
    }

    private void loadPage(String path, String order) {
        // The offset is the current item count, and the length is 40 unless total leaves fewer.
        // With 80 items, the request asks for offset 80 and length 40.
        int length = Math.min(getPageSize(), total - getItemCount());
        CloudTvImpl.getInstance(context).getPcsFileList("video",directory, path, order, getItemCount(), length, cursor,
                new PcsFileListCallback(this));
    }

    private void loadFirstPage() {
        loadPage("", "");
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions at or past the item count, which can only be the footer, get type 0 and items
        // get type 1, so footer and item views are never recycled into each other.
        int viewType = ADAPTER_TYPE_FOOT;
        if (position < getItemCount()) {
            viewType = getViewType(position);
        }
        return viewType;
    }

    public View getMoreView(int position, View convertView, ViewGroup parent) {
        // Built once and reused: a non-clickable, non-focusable row of file-item height with a
        // large spinner centered in it.
        if (moreView == null) {

            moreView = new RelativeLayout(context);
            int height = (int)context.getResources().getDimension(R.dimen.pcs_video_file_item_sub_layout_height);
            moreView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

            moreView.setClickable(false);
            moreView.setFocusable(false);
            moreView.setFocusableInTouchMode(false);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            moreView.setBackgroundResource(R.drawable.video_pcs_list_item_selector);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            moreView.addView(pb, params);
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
        if (position >= items.size() - 1 - 5) {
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
     * The directory is always replaced. Items are swapped only for a non-null list, and then
     * hasMore, cursor and loading are reset for the new directory.
     */
    public void setDirectory(String directory, List<PCSFileItem> files) {
    	this.directory = directory;
    	if (files != null) {
    		items.clear();
    		items.addAll(files);
    		this.cursor = null;
    		// A replacement list of 40 or more items expects a further page.
    		this.hasMore = getItemCount() >= getPageSize();
    		this.loading = false;
    		notifyDataSetChanged();
    	}
    }
}
