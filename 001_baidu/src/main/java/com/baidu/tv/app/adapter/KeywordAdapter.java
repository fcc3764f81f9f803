/*
 * Adapter for a list of search keyword titles that loads further pages as the user scrolls.
 * getCount adds one extra row past the data while more pages may exist. getItemViewType marks data
 * rows as type 1 and that extra row as type 0, and getView builds either a colored title row or
 * the shared spinner row. When a row within THRESHOLD of the end is bound, requestMore asks
 * CloudTvImpl for the next page through keywordCallback. The loading flag lets only one fetch
 * start at a time.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.search.KeywordInfo;

import java.util.List;

public class KeywordAdapter extends BaseAdapter {
	// 加载更多
	private final static int MAX_DATA_PAGINATION_MORE_PAGERS = Integer.MAX_VALUE;

	/**
	 * Page size; the constructor also compares the first batch with 40 to decide whether more
	 * pages exist.
	 */
	private final static int PAGINATION_COUNT = 40;

	private final static int THRESHOLD = 5;
	private RelativeLayout headerView;
	/**
	 * Decides whether the spinner row is counted and whether binding rows near the end fetches
	 * more.
	 */
	volatile boolean hasMore;

	/**
	 * While true, requestMore starts no new fetch.
	 */
	volatile boolean loading;

	List<KeywordInfo> data;

	Context context;
	private int maxCount;
	private String query;
	private String keyword;
	private Resources resources;
	// The request manager holds its listeners weakly, so the callback is kept here.
	private final SearchKeywordCallback keywordCallback = new SearchKeywordCallback(this);

	@Override
	public final int getCount() {
		// Example: 40 items with hasMore set give 41 rows, the last being the spinner; 12 items
		// with hasMore false give 12.
		return getItemCount() + ((hasMore && (getItemCount() < maxCount)) ? 1 : 0);
	}

	public List<KeywordInfo> getData() {
		return data;
	}

	public KeywordAdapter(Context context, String query, List<KeywordInfo> data) {
		this.context = context;
		this.data = data;
		this.query = query;
		this.resources = context.getResources();
		// A first batch shorter than a full page means there is nothing more to fetch.
		if (getItemCount() < 40) {
			hasMore = false;
		} else {
			hasMore = true;
		}
		maxCount = MAX_DATA_PAGINATION_MORE_PAGERS;
	}

	protected int getPageSize() {
		return PAGINATION_COUNT;
	}

	private int getKeywordViewType(int position) {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	public int getItemCount() {
		return data.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Get keyword item view
	 * 
	 * @param position
	 *            list item position
	 * @param convertView
	 *            reuse view
	 * @param parent
	 *            parent view group
	 * @return keyword item view
	 */
	public View getItemView(int position, View convertView, ViewGroup parent) {

		SearchTitleHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_keyword_item, null);
			holder = new SearchTitleHolder();
			holder.title = (TextView) convertView.findViewById(R.id.search_keyword_name);
			convertView.setTag(holder);
		} else {
			holder = (SearchTitleHolder) convertView.getTag();
		}
		KeywordInfo item = data.get(position);
		// The first three positions get their own highlight colors and every other position gets
		// white; the color is set on each bind because a recycled row keeps the last color it was
		// given.
		switch (position) {
		case 0:
			holder.title.setTextColor(resources.getColor(R.color.search_hotkey_first));
			break;
		case 1:
			holder.title.setTextColor(resources.getColor(R.color.search_hotkey_second));
			break;
		case 2:
			holder.title.setTextColor(resources.getColor(R.color.search_hotkey_third));
			break;
		default:
			holder.title.setTextColor(resources.getColor(R.color.white));
			break;
		}
		// A null entry keeps whatever text the recycled row had.
		if (item != null) {
			holder.title.setText(item.getTitle());
		}
		return convertView;
	}

	@Override
	public final int getItemViewType(int position) {
		if (position < getItemCount()) {
			return getKeywordViewType(position);
		} else {
			return 0;
		}
	}

	/**
	 * Get more load view
	 * 
	 * @return more load view
	 */
	public View getMoreView(int position, View convertView, ViewGroup parent) {
		// Built once and returned for every call, ignoring convertView; it is 90 pixels tall with
		// a centered large spinner and not focusable, so it is never selected.
		if (headerView == null) {
			headerView = new RelativeLayout(context);
			headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
			ProgressBar progress = new ProgressBar(context, null,
					android.R.attr.progressBarStyleLarge);
			headerView.setClickable(false);
			headerView.setFocusable(false);
			headerView.setFocusableInTouchMode(false);
			android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, 90);
			headerView.setBackgroundResource(R.drawable.bg_search_selector);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			headerView.addView(progress, layoutParams);
		}
		return headerView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret;
		if (getItemViewType(position) != 0) { // It is a keyword item
			ret = getItemView(position, convertView, parent); // Get
																// keyword
																// item view
		} else { // It is the end item
			ret = getMoreView(position, convertView, parent); // Get end
																// item view
		}
		// load the next page when the list nears its end
		if ((position >= getItemCount() - 1 - THRESHOLD && getItemCount() < maxCount) && hasMore) {
			// Example: with 40 items the condition holds from position 34 onward, so binding any
			// of the last six rows, or the spinner row, triggers a fetch.
			requestMore();
		}
		return ret;
	}

	@Override
	public final int getViewTypeCount() {
		// Two view types, matching the values 0 and 1 returned by getItemViewType.
		return getBaseViewTypeCount() + 1;
	}

	private int getBaseViewTypeCount() {
		return 1;
	}

	/**
	 * Retrieves more data.
	 */
	private synchronized void requestMore() {
		// The check and the set of loading happen inside the synchronized method, so two binds
		// cannot both start a fetch.
		if (!loading) {
			loading = true;
			// With keyword null or empty the request goes through loadInitial, which calls
			// loadKeywords with an empty string; either path sends the same query.
			if (keyword != null && !"".equals(keyword)) {
				loadKeywords(keyword);
			} else {
				loadInitial();
			}
		}
	}

	private void loadKeywords(String keyword2) {
		// Asks for a page at offset getItemCount, capped by what maxCount still allows. Example:
		// with 40 items loaded the offset is 40 and the size is min(40, MAX_VALUE − 40) = 40.
		int aggreSize = Math.min(getPageSize(), maxCount - getItemCount());
		CloudTvImpl.getInstance(context).getSearchKeywords(keywordCallback, query,
				getItemCount(), aggreSize);

	}

	private void loadInitial() {
		loadKeywords("");
	}
}
