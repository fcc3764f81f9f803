/*
 * Backs a search result list. Row 0 is the header view from SearchResultView, rows 1 to n come
 * from allResults, and while hasMore is true a progress footer follows them. getView starts
 * loadMore when the view nears the end. loadMore asks CloudTvImpl for the next batch with a
 * SearchResultCallback. The callback appends to both lists, updates hasMore and the title, and
 * clears loading. loading and hasMore are the state this adapter shares with that callback.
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
import com.baidu.tv.app.ui.search.SearchResultView;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.search.SearchResultItemInfo;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    /**
     * Both lists grow together in the callback. shownResults sets the next request offset and
     * whether any rows exist. allResults backs the result rows.
     */
    List<SearchResultItemInfo> shownResults;
    List<SearchResultItemInfo> allResults;

    private List<SearchResultItemInfo> headerData;
    private SearchResultView header;

    private RelativeLayout moreView;

    volatile boolean loading;
    volatile boolean hasMore;

    private int maxCount;

    int start;

    private String keyword;
    Context context;
    TextView titleView;

    public SearchResultAdapter(Context context, String keyword, SearchResultView header,
            List<SearchResultItemInfo> shownResults, List<SearchResultItemInfo> allResults,
            List<SearchResultItemInfo> headerData) {

        this.context = context;
        this.keyword = keyword;
        this.header = header;
        this.shownResults = shownResults;
        this.allResults = allResults;
        this.headerData = headerData;

        // A first batch shorter than the page size of 20 means no further pages are requested.
        if (shownResults.size() < 20) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // With maxCount at Integer.MAX_VALUE, the step in requestPage always equals getPageSize().
        maxCount = Integer.MAX_VALUE;
    }

    private int getBaseViewType(int position) {
        return 1;
    }

    private void requestPage(String keyword) {
        int step = Math.min(getPageSize(), maxCount - getItemCount());
        // The next request starts after the results already held. For example, with 40 results the
        // next request asks from offset 40.
        int start = shownResults.size();
        SearchResultCallback callback = new SearchResultCallback(this, keyword);
        CloudTvImpl.getInstance(context).getSearchResult(callback, keyword, start, step);
    }

    private int getBaseViewTypeCount() {
        return 1;
    }

    /**
     * loading gates requests so only one is outstanding. A call made while it is set returns at
     * once, and the callback clears it. synchronized makes the check and the set a single step.
     */
    private synchronized void loadMore() {

        if (!loading) {
            loading = true;

        } else {

            return;

        }

        // An empty or null keyword falls back to loadFirstPage, which requests with an empty
        // keyword.
        if (keyword != null && !"".equals(keyword)) {
            requestPage(keyword);
        } else {
            loadFirstPage();
        }

    }

    private void loadFirstPage() {
        requestPage("");
    }

    protected int getPageSize() {
        return 20;
    }

    @Override
    public final int getCount() {
        // one extra row for the loading footer while more results may follow
        int itemCount = getItemCount();
        // For example, 30 results give 31 items and, with hasMore, 32 rows, the last of which is
        // the footer.
        return hasMore && itemCount < maxCount ? itemCount + 1 : itemCount;
    }

    public List<SearchResultItemInfo> getData() {
        return allResults;
    }

    @Override
    public Object getItem(int position) {
        // Subtracts one for the header row. Position 0 also maps to result 0.
        return allResults.get(position > 0 ? position - 1 : position);
    }

    public int getItemCount() {
        // header row plus the results
        if (shownResults.size() == 0) {
            // While shownResults is empty there is no header row either, so the list shows
            // nothing.
            return 0;
        } else {
            return allResults.size() + 1;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        View searchTitleView = null;
        View itemView = null;

        if (position == 0) {
            searchTitleView = header.getHeaderView();
            header.setHeaderData(headerData);
        } else {
            SearchItemHolder itemHolder;

            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.search_result_item, null);
                itemHolder = new SearchItemHolder();
                itemHolder.typeImage = (ImageView) itemView.findViewById(R.id.search_type_image);
                itemHolder.nameText = (TextView) itemView.findViewById(R.id.search_result_name);
                itemHolder.arrowImage = (ImageView) itemView.findViewById(R.id.search_right_image);
                itemView.setTag(itemHolder);
            } else {
                itemView = convertView;
                itemHolder = (SearchItemHolder) itemView.getTag();
            }

            SearchResultItemInfo itemInfo = allResults.get(position - 1);
            if (itemInfo != null) {
                itemHolder.nameText.setText(itemInfo.getTitle());
                itemHolder.typeImage.setImageResource(R.drawable.ic_search_result_video);
                if (itemInfo.getCategory_id() == 52) {
                    itemHolder.arrowImage.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.arrowImage.setVisibility(View.GONE);
                }
            }

        }

        return position == 0 ? searchTitleView : itemView;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 2 is the header, 1 is a result row, and 0 is the footer past the items. For
        // example, with 31 items, position 0 is type 2, position 5 is type 1, and position 31 is
        // type 0.
        return position < getItemCount() ? position == 0 ? getBaseViewType(position) + 1
                : getBaseViewType(position) : 0;
    }

    public View getMoreView(int position, View convertView, ViewGroup parent) {

        // The footer is built once and then returned for every footer request, and convertView is
        // ignored.
        if (moreView == null) {
            int progressLayoutHeiht = (int) context.getResources().getDimension(
                    R.dimen.search_result_list_item_progress_layout_height);
            moreView = new RelativeLayout(context);
            moreView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    progressLayoutHeiht));
            int lrPadding = (int) context.getResources().getDimension(
                    R.dimen.search_result_list_item_padding_lr);
            moreView.setPadding(lrPadding, 0, lrPadding, 0);
            // The footer takes neither clicks nor focus, so D-pad focus skips over it.
            moreView.setClickable(false);
            moreView.setFocusable(false);
            moreView.setFocusableInTouchMode(false);

            RelativeLayout layout = new RelativeLayout(context);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setBackgroundResource(R.drawable.bg_search_selector);
            ProgressBar progress = new ProgressBar(context, null,
                    android.R.attr.progressBarStyleLarge);
            int progressHeight = (int) context.getResources().getDimension(
                    R.dimen.search_result_list_item_progress_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(progressHeight, progressHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(progress, params);

            moreView.addView(layout, containerParams);
        }

        return moreView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view = getItemViewType(position) != 0 ? getItemView(position, convertView, parent)
                : getMoreView(position, convertView, parent);

        int itemBoundary = 5;
        int currentItemCount = allResults.size();
        // Prefetches before the end of the list. For example, with 30 results, loading starts once
        // a position of 24 or more is drawn, provided hasMore is true and the list is not empty.
        if (position >= currentItemCount - 1 - itemBoundary && currentItemCount < maxCount
                && hasMore && currentItemCount != 0) {
            loadMore();
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Three view types, matching the values 0, 1 and 2 that getItemViewType returns.
        return getBaseViewTypeCount() + 2;
    }

    /**
     * Replaces shownResults and headerData but keeps allResults, and does not notify the list on
     * its own.
     */
    public void setData(List<SearchResultItemInfo> shownResults,
            List<SearchResultItemInfo> headerData) {
        this.shownResults = shownResults;
        this.headerData = headerData;
    }

    /**
     * This must be set before a response arrives, because SearchResultCallback writes the title
     * into this view.
     */
    public void setTextView(TextView view) {
        titleView = view;
    }

}
