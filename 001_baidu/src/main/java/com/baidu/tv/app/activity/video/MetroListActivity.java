/*
 * Shows a paged grid of video items fetched from the API in batches, with optional query tabs
 * along the top. initData reads the type and title from the launch intent and calls callList,
 * which requests one batch starting at offset. onRequestFinished either replaces the items and
 * rebuilds the pager and tabs when offset is 0, or appends a follow-up batch; in both cases it
 * then advances offset by the batch size, capped at limit. getMetroCurPageCount and getMetroItem,
 * from MetroGridCallback, serve each page's item count and views from the shared items list, with
 * pageSize items per page. Filters, new intents and refreshList set offset back to 0, so the next
 * response rebuilds the whole list.
 */
package com.baidu.tv.app.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.pager.MetroPagerAdapter;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.ui.list.ItemViewFactory;
import com.baidu.tv.app.ui.list.MovieFilterListener;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.app.widgets.MViewPager;
import com.baidu.tv.cloud.ContentCategory;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.model.temp.QueryType;
import com.baidu.tv.data.model.temp.VideoHistoryResult;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.ListUtil;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;

public class MetroListActivity extends AbsBaseActivity implements MetroGridCallback, MovieFilterListener {
    MViewPager listPager;
    final protected String tag = this.getClass().getSimpleName();
    /**
     * Number of pager pages, derived from total by computePageCount.
     */
    protected int pageCount;
    protected QueryType queryType;
    /**
     * Items per page; with limit 40, one batch fills four pages.
     */
    protected int pageSize = 10;
    /**
     * Item count reported by the server in the latest offset-0 response, and used to stop further
     * requests.
     */
    protected int total;
    protected View curFocusView;
    private ImageView arrowLeft;
    ImageView arrowRight;
    private TextView titleView;
    private TextView pageNumView;
    LinearLayout queryTitleLayout;
    private String title = "";
    protected String type = "movie";
    /**
     * Index of the next item to request; it is 0 before a fresh load and grows by each batch's
     * size.
     */
    protected int offset = 0;
    protected int limit = 40;
    /**
     * Consumed by isFirstLoad, so it reports true only once.
     */
    private boolean firstLoad = true;
    /**
     * Holds VideoListItem objects, cast back in getMetroItem.
     */
    protected ArrayList items = new ArrayList();
    protected ArrayList<QueryType> queryTypes = new ArrayList();
    private MetroPagerAdapter pagerAdapter;
    /**
     * Account and device identifiers, read once in initView.
     */
    String tvId = "";
    String token = "";
    String deviceId = "";
    private View clearHistoryView;
    final RequestListener requestListener = new ClearHistoryRequestListener(this);
    /**
     * Filter string set by executeMovieFilter and sent with every list request.
     */
    String queryString = "";
    TextView filterText;
    private TextView menuTitleView;
    /**
     * Keys of the last chosen filter, passed back to the filter screen by openFilter.
     */
    String[] filterKeys;
    int lastKeyCode;
    /**
     * Non-null when the activity was launched through a data URI; in that case HOME finishes the
     * activity in onKeyDown.
     */
    private Uri dataUri;
    private ContentCategory contentCategory;

    @Override
    protected void initView() {
        setContentView(R.layout.video_activity);
        titleView = (TextView) findViewById(R.id.metro_list_title);
        filterText = (TextView) findViewById(R.id.metro_list_filter_text);
        pageNumView = (TextView) findViewById(R.id.metro_list_page_num_msg);
        menuTitleView = (TextView) findViewById(R.id.metro_list_menu_title);
        // Two specific channel values get a different menu hint text.
        if ("1001046a".equals(AppVersion.channel) || "10010461".equals(AppVersion.channel)) {
            menuTitleView.setText(R.string.video_menu_long_press_select);
        }
        queryTitleLayout = (LinearLayout) findViewById(R.id.metro_list_query_title);
        arrowLeft = (ImageView) findViewById(R.id.metro_list_arrow_left);
        arrowRight = (ImageView) findViewById(R.id.metro_list_arrow_right);

        listPager = (MViewPager) findViewById(R.id.video_list_video_pager);

        listPager.setOnPageChangeListener(new MetroPageChangeListener(this));
        arrowLeft.setOnClickListener(new LeftArrowClickListener(this));
        arrowRight.setOnClickListener(new RightArrowClickListener(this));

        View menuDescView = findViewById(R.id.menu_desc);
        // Only the VideoListActivity subclass shows the menu description.
        if (this instanceof VideoListActivity) {
            menuDescView.setVisibility(View.VISIBLE);
        }
        clearHistoryView = findViewById(R.id.clear_history_lay);
        tvId = AccountManager.getInstance(getApplicationContext()).getCurrentTVID();
        token = AccountManager.getInstance(getApplicationContext()).getCurrentToken();
        deviceId = DatabaseHelper.getInstance(getApplicationContext()).get("device_id");
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
    }

    /**
     * Skips the request only for a follow-up batch once every item is loaded, e.g. total 25, 25
     * items and offset 25; with offset 0 or total 0 it always requests.
     */
    protected void callList() {
        if (total != 0 && items.size() >= total && this.offset != 0) {
            return;
        }

        // The query string is empty until a query type has been adopted from a response.
        String qs = queryType == null ? "" : queryType.getQs();
        api.getVideoListOrQuery(this, type, qs, queryString, offset, limit);
    }

    /**
     * Reads the type and title from the data URI's query parameters if one is present, otherwise
     * from the "name" and "type" extras.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            dataUri = intent.getData();
            if (dataUri != null) {
                type = dataUri.getQueryParameter("type");
                title = dataUri.getQueryParameter("typename");
            } else {
                title = intent.getStringExtra("name");
                type = intent.getStringExtra("type");
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            contentCategory = ContentCategory.VIDEO;
            Cloud2TVApplication.setContentCategory(contentCategory);
        }
        // Runs even without an intent, in which case the default type "movie" is used.
        callList();
    }

    /**
     * Receives the choice made on the filter screen opened by openFilter.
     */
    @Override
    public void executeMovieFilter(String[] key, String querys) {
        filterKeys = key;
        queryString = querys;
        // reloadList sets offset to 0, so the response replaces the items instead of appending
        // them.
        reloadList();
        // Plus signs are shown as hyphens, e.g. "a+b" is displayed as "a-b".
        filterText.setText(queryString.replace("+", "-"));
    }

    /**
     * Called only after a fresh load; it rebuilds the pager from pageCount and returns to page 0.
     */
    protected void onListLoaded() {
        // The old page views are replaced here, so any remembered focus is dropped.
        curFocusView = null;
        pagerAdapter = new MetroPagerAdapter(getSupportFragmentManager(), pageCount);
        listPager.setAdapter(pagerAdapter);
        listPager.setCurrentItem(0);
        updatePageIndicator(listPager.getCurrentItem());
        showProgressBar(false);
        initQueryTitle();
        if (this instanceof VideoHistoryActivity) {
            // In the history screen, the clear button is shown only when there is something to
            // clear.
            clearHistoryView.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds one query tab whose view id equals its index.
     */
    private TextView createQueryTab(final QueryType query, int index) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.template_text_view, null);
        textView.setText(query.getName());
        // The first tab starts selected, and the pager's up, left and right focus goes to view id
        // 0, which is this tab.
        if (index == 0) {
            textView.setSelected(true);
            listPager.setNextFocusUpId(index);
            listPager.setNextFocusRightId(index);
            listPager.setNextFocusLeftId(index);
        }
        textView.setOnClickListener(new QueryTypeClickListener(this, query, index));
        textView.setOnKeyListener(new FocusDownKeyListener(this));
        textView.setId(index);
        return textView;
    }

    @Override
    public int getGridLayoutStyle() {
        return 1;
    }

    /**
     * Example with total 25 and pageSize 10, giving pageCount 3: pages 0 and 1 return 10 and page
     * 2 returns 25 % 10 = 5; with total 30, the last page returns 10.
     */
    @Override
    public int getMetroCurPageCount(int pagerIndex) {
        if (pageCount == 0) {
            return 0;
        } else if (1 == pageCount) {
            // With a single page, the count comes from the loaded items rather than from total.
            return items.size();
        } else if (pageCount == pagerIndex + 1) {
            return (total % pageSize == 0) ? pageSize : (total % pageSize);
        } else {
            return pageSize;
        }
    }

    /**
     * A position past the end is clamped to the last loaded item and logged.
     */
    @Override
    public View getMetroItem(int pos) {
        if (pos >= items.size()) {
            pos = items.size() - 1;
            Logger.e(tag, "out index, getMetroItem size:" + items.size() + "  pos : " + pos);
        }
        Logger.d(tag, "getMetroItem size:" + items.size() + "  pos : " + pos);
        return ItemViewFactory.getCommonItem(this, (VideoListItem) items.get(pos), type);
    }

    @Override
    public int getTitleId() {
        // Returns -1 while no query type is selected.
        return queryType != null ? queryType.getSid() : -1;
    }

    /**
     * Ceiling division of total by pageSize, e.g. 25 gives 3, 30 gives 3 and 0 gives 0.
     */
    final void computePageCount() {
        if (total % pageSize != 0) {
            pageCount = total / pageSize + 1;
        } else {
            pageCount = total / pageSize;
        }
    }

    /**
     * The index is zero-based but is shown one-based, e.g. index 1 of 3 displays "2/3" and an
     * empty list shows "0/0". The arrows are hidden at whichever end has no further page.
     */
    void updatePageIndicator(int index) {
        int currentPage = (pageCount == 0) ? 0 : (index + 1);
        pageNumView.setText(currentPage + "/" + pageCount);
        if (pageCount <= 1) {
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.INVISIBLE);
        } else if (index == 0) {
            arrowLeft.setVisibility(View.INVISIBLE);
            arrowRight.setVisibility(View.VISIBLE);
        } else if (index == pageCount - 1) {
            arrowRight.setVisibility(View.INVISIBLE);
            arrowLeft.setVisibility(View.VISIBLE);
        } else {
            if (arrowLeft.getVisibility() == View.INVISIBLE) {
                arrowLeft.setVisibility(View.VISIBLE);
            }
            if (arrowRight.getVisibility() == View.INVISIBLE) {
                arrowRight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resetting offset makes callList bypass its completion check and makes the response replace
     * the items.
     */
    protected void refreshList() {
        this.offset = 0;
        callList();
    }

    protected void showLoadMoreTip() {
        // Counts the pages filled by the loaded items, adding one for a partial page when the
        // loaded count is not a multiple of pageSize.
        int currentPage = (items.size() % pageSize != 0) ? (items.size() / pageSize + 1) : (items.size() / pageSize);
        // Reached when a follow-up batch came back empty, e.g. 25 loaded items shrink the pager to
        // 3 pages.
        pagerAdapter.setPagerNum(currentPage);
        ToastUtil.makeText(this, getString(R.string.metro_list_tip_more_content));
    }

    private void initQueryTitle() {
        // Tabs are built only once; later reloads find the layout already filled and keep the
        // original tabs.
        if (queryTypes.size() > 0 && queryTitleLayout.getChildCount() <= 0) {
            Logger.d(tag, "initQueryTitle...");
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < queryTypes.size(); i++) {
                queryTitleLayout.addView(this.createQueryTab(queryTypes.get(i), i), layoutParam);
            }
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
            if (anim != null) {
                queryTitleLayout.startAnimation(anim);
            }
        }
    }

    /**
     * Unlike callList, this always requests, without checking whether every item has been loaded.
     */
    private void reloadList() {
        offset = 0;
        String qs = queryType == null ? "" : queryType.getQs();
        api.getVideoListOrQuery(this, type, qs, queryString, offset, limit);
    }

    /**
     * Returns true on the first call only and false on every later call.
     */
    @Override
    public boolean isFirstLoad() {
        boolean isFirst = false;
        if (firstLoad) {
            firstLoad = false;
            isFirst = true;
        }
        return isFirst;
    }

    /**
     * Reads the list response stored under the list result key in the response bundle.
     */
    protected VideoHistoryResult getResultFromBundle(Bundle paramBundle) {
        return paramBundle.getParcelable("com.baidu.tv.result.video.list");
    }

    protected void openFilter() {
        // Registers this activity so the filter screen's choice comes back through
        // executeMovieFilter.
        VideoListSelectActivity.setMovieFilterListener(this);
        Intent intent = new Intent(this, VideoListSelectActivity.class);
        Bundle extra = new Bundle();
        extra.putString("classify", filterText.getText().toString());
        extra.putString("mType", type);
        extra.putStringArray("querykey", filterKeys);
        intent.putExtra("extra", extra);
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        System.out.println(keyCode + " - mUri = " + dataUri);
        // When launched from a data URI, HOME finishes this activity instead of getting the
        // default handling.
        if ((KeyEvent.KEYCODE_HOME == keyCode) && (dataUri != null)) {
            System.out.println("ssssssssssssss");
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Records the last released key before the default handling runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        this.lastKeyCode = keyCode;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            dataUri = intent.getData();
            if (dataUri != null) {
                type = dataUri.getQueryParameter("type");
                title = dataUri.getQueryParameter("typename");
            } else {
                title = intent.getStringExtra("name");
                type = intent.getStringExtra("type");
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            contentCategory = ContentCategory.VIDEO;
            Cloud2TVApplication.setContentCategory(contentCategory);
            // refreshList, not callList, is used so that offset is reset and the list is rebuilt
            // for the new type.
            refreshList();
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        super.onRequestFinishedProgeressing(request, bundle);
        Logger.d(tag, "onRequestFinished...");
        if (bundle != null) {
            VideoHistoryResult result = getResultFromBundle(bundle);

            if (result != null) {
                // Offset 0 marks a fresh load: the items are replaced, and the first query type is
                // adopted only if none is selected yet.
                if (offset == 0) {
                    items.clear();
                    items.addAll(result.getList4Hub());

                    if (ListUtil.checkList(result.getQuery4Hub())) {
                        queryTypes = result.getQuery4Hub();
                        if (queryType == null) {
                            queryType = queryTypes.get(0);
                        }
                    }
                    // total and pageCount change only on a fresh load.
                    total = result.getTotal4Hub();
                    computePageCount();
                    onListLoaded();
                } else {
                    // A follow-up batch is appended; an empty batch triggers the more-content tip.
                    items.addAll(result.getList4Hub());
                    if (result.getList4Hub().size() == 0) {
                        showLoadMoreTip();
                    }
                    showProgressBar(false);
                }
                // Offset advances by the batch size, capped at limit, e.g. from 40 with 40 items
                // it goes to 80, with 12 items to 52, and with 0 items it stays at 40.
                this.offset = Math.min(this.limit, result.getList4Hub().size()) + this.offset;
            }
        }
    }

    /**
     * The stored view is cleared again on each full reload in onListLoaded.
     */
    @Override
    public void setCurFocusView(View view) {
        this.curFocusView = view;
    }

}
