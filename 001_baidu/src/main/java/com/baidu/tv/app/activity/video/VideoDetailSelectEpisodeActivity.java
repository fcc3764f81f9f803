/*
 * Episode picker that loads the episode list for one sid and splits it into pages: 9 per page for
 * the "show" type and 24 otherwise. Each page has a tab labelled with its first and last episode
 * numbers. initData reads the extras and requests the list with this activity as the listener;
 * onRequestFinished passes the response to handleEpisodeList. handleEpisodeList appends the
 * episodes, runs computePaging to find the page and position of the episode given by "e_index",
 * then setupPager builds the tabs and adapter, jumps to that page and focuses the episode.
 * computePaging must run before the tabs are built, because it sets the episodesPerPage value used
 * for the tab count and labels. Focusing a tab moves the pager to the page stored in that tab's
 * tag.
 */
package com.baidu.tv.app.activity.video;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.EpisodeAdapter;
import com.baidu.tv.app.adapter.EpisodeShowAdapter;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.video.Episode;
import com.baidu.tv.data.model.temp.video.EpisodeList;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.widget.ScreenUtil;

import java.util.ArrayList;

public class VideoDetailSelectEpisodeActivity extends AbsBaseActivity implements View.OnFocusChangeListener, RequestListener {
    private LinearLayout tabLayout;
    RelativeLayout episodeLayout;
    private ViewPager episodePager;
    private Video video;
    /**
     * One tab per page; the array index equals the page index.
     */
    TextView[] tabViews;
    private EpisodeList episodeList;
    private ArrayList<Episode> episodes = new ArrayList<Episode>();
    /**
     * Kept as a double so the divisions passed to Math.ceil are not truncated.
     */
    private double episodesPerPage = 9;
    /**
     * Requested episode from "e_index", or -1 when the extra is absent.
     */
    private int episodeIndex = -1;
    private String sortOrder;
    /**
     * Position of the requested episode within its page, used by focusEpisode.
     */
    private int pageOffset = 0;
    /**
     * Page that holds the requested episode, shown first.
     */
    int currentPage = 0;
    int tabIndex;
    ColorStateList textColors;
    private String sid = "";
    private int mediaType = 2;
    private String title = "";
    private String type;
    HorizontalScrollView tabScroll;


    @Override
    protected void initView() {
        setContentView(R.layout.video_detail_episode);
        tabLayout = (LinearLayout) findViewById(R.id.episode_tab_layout);
        episodeLayout = (RelativeLayout) findViewById(R.id.video_episode_layout);

        episodePager = (ViewPager) findViewById(R.id.episode_pager);
        tabScroll = (HorizontalScrollView) findViewById(R.id.video_episode_tab);
        // Keeps up to three pages on each side of the current one alive.
        episodePager.setOffscreenPageLimit(3);
        //Setting listener
        episodePager.setOnPageChangeListener(new EpisodePageChangeListener(this));
    }

    @Override
    protected void initData() {
        Bundle extra = getIntent().getBundleExtra("extra");
        video = extra.getParcelable("video");
        sid = extra.getString("sid");
        mediaType = extra.getInt("media");
        title = extra.getString("title");
        type = extra.getString("type");
        episodeIndex = extra.getInt("e_index", -1);
        // This activity is the listener, so the response arrives in onRequestFinished.
        api.getEpisodeList(sid, this);
    }

    private void handleEpisodeList(Bundle bundle) {
        if (bundle != null) {
            episodeList = bundle.getParcelable("com.baidu.tv.result.episode.list");
            if (episodeList != null) {
                ArrayList<Episode> list = episodeList.getList();
                if (list != null && list.size() > 0) {
                    // Episodes are appended to any already held.
                    episodes.addAll(list);
                }
                int index = Episode.indexOfEpisode(episodes, episodeIndex);
                // Must run before setupPager, since it sets episodesPerPage, currentPage and
                // pageOffset.
                computePaging(index);
                setupPager(episodes);
            } else {
                ToastUtil.makeText(this, R.string.no_episode_play);
            }
        }
    }

    private void setupPager(ArrayList<Episode> episodes) {
        int size = episodes.size();
        // An empty list shows a toast and finishes the activity.
        if (size <= 0) {
            ToastUtil.makeText(this, R.string.no_episode_play);
            this.finish();
        }
        // The "show" type uses EpisodeShowAdapter, and every other type uses EpisodeAdapter.
        if ("show".equals(type)) {
            addTabs(size, episodesPerPage);
            EpisodeShowAdapter adapter = new EpisodeShowAdapter(this, video, episodes, episodesPerPage, tabViews);
            adapter.setVideoData(sid, mediaType, title, type);
            episodePager.setAdapter(adapter);
        } else {
            addTabs(size, episodesPerPage);
            EpisodeAdapter adapter = new EpisodeAdapter(this, video, episodes, episodesPerPage, tabViews);
            adapter.setVideoData(sid, mediaType, title, type);
            episodePager.setAdapter(adapter);
        }
        // currentPage comes from computePaging, and focus is then moved to the episode within that
        // page.
        episodePager.setCurrentItem(currentPage);
        setupScroll(currentPage);
        focusEpisode(episodesPerPage);
    }

    private void computePaging(int index) {
        // A negative index, meaning the episode was not found, falls back to the first episode.
        if (index < 0) {
            index = 0;
        }
        // The "show" type uses 9 per page in descending order; every other type uses 24 per page
        // in ascending order.
        if ("show".equals(type)) {
            episodesPerPage = 9;
            sortOrder = "desc";
        } else {
            episodesPerPage = 24;
            sortOrder = "asc";
        }
        if (index != 0) {
            // [0]是默认选中，需要计算
            int temp = index % (int) episodesPerPage;
            this.pageOffset = (temp == 0) ? (int) episodesPerPage : temp;
            if (temp == 0) {
                this.pageOffset = (int) episodesPerPage;
                this.currentPage = (int) Math.ceil(index / episodesPerPage);// 当前页
            } else {
                this.pageOffset = temp;
                this.currentPage = (int) Math.ceil(index / episodesPerPage) - 1;//当前页
            }
        }
    }

    /**
     * 使焦点集中在当前位置
     */
    private void focusEpisode(double paging) {
        // Picks which pager child holds the current page. For pages up to 3 it uses the page
        // number, or 0 when only one child exists. Further on, it uses len - currentPage - 1 near
        // the end when there are fewer than 10 tabs, otherwise count - currentPage clamped to 0,
        // e.g. currentPage 5 with 8 tabs gives child 2.
        int pageID = 0;
        int len = tabViews.length;
        View pageView = null;
        int count = episodePager.getChildCount();
        if (currentPage <= 3) {
            if (count == 1) {
                pageID = 0;
            } else {
                pageID = currentPage;
            }
        } else {
            if (currentPage >= len - 4 && len < 10) {
                pageID = len - currentPage - 1;
            } else {
                pageID = count - currentPage;
                if (pageID < 0) {
                    pageID = 0;
                }
            }
        }
        pageView = episodePager.getChildAt(pageID);
        View view = null;
        if (pageView instanceof RelativeLayout) {
            // paging is episodesPerPage, so a pageOffset equal to a full page, e.g. 24, wraps to
            // the first cell.
            view = ((RelativeLayout) pageView).getChildAt(pageOffset % (int) paging);
        }
        if (pageView instanceof GridLayout) {
            view = ((GridLayout) pageView).getChildAt(pageOffset % (int) paging);
        }
        // If no matching child or cell exists, focus is left unchanged.
        if (view != null) {
            view.requestFocus();
        }
    }

    private void setupScroll(int page) {
        // 第一屏最多7个，移动时候最多移动4个，剩余的3个不移动
        new AnimationSet(true);
        int len = tabViews.length;
        if (len > 7) {
            len = len - 4;
        }
    }

    /**
     * 分集选择
     *
     * @param totalCount 总剧集数
     * @param page       每一页展示的剧集数
     */
    private void addTabs(int totalCount, double page) {
        // One tab per started page, e.g. 50 episodes at 24 per page gives ceil(2.08) = 3 tabs.
        int pageCount = (int) Math.ceil(totalCount / page);
        addEpisodeTab(pageCount, totalCount);
    }

    public void addEpisodeTab(int pageCount, int totalCount) {
        Resources res = getResources();
        int height = getResources().getDimensionPixelOffset(R.dimen.media_detail_episode_title_height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.media_detail_episode_title_space);
        tabViews = new TextView[pageCount];
        int pageSize = (int) episodesPerPage;
        // Each tab spans indices i * pageSize to (i + 1) * pageSize - 1, clamped to the last
        // episode, e.g. 50 episodes at 24 per page give tab 2 the range 48 to 49.
        for (int i = 0; i < pageCount; i++) {
            tabViews[i] = createTab(res, i);
            tabViews[i].setText(
                    formatEpisodeLabel(i * pageSize)
                            + " - " +
                            formatEpisodeLabel(Math.min((i + 1) * pageSize - 1, episodes.size() - 1)));
            tabViews[i].setId(i);
            tabLayout.addView(tabViews[i], params);
        }
    }

    /**
     * 格式化索引为集号
     */
    private String formatEpisodeLabel(int index) {
        // An index outside the list yields an empty label.
        if (index < 0 || index > episodes.size() - 1) {
            return "";
        }
        Episode episode = episodes.get(index);
        if (episode == null) {
            return "";
        }
        int ep = episode.getEp();
        // With fewer than 10 per page, which only the "show" type uses, the label is the position
        // plus one instead of the episode's own number.
        if (episodesPerPage < 10) {
            ep = index + 1;
        }
        String str = "";
        // Single-digit numbers are zero-padded, e.g. 7 becomes "07".
        if (ep < 10) {
            str = "0" + ep;
            str = String.valueOf(str);
        } else {
            str = String.valueOf(ep);
        }
        return str;
    }

    private TextView createTab(Resources res, int i) {
        textColors = res.getColorStateList(R.drawable.textcolor);
        TextView tab = new TextView(this);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.getDimensionTextSize(this, 27.0F));
        // The first tab starts white; the others follow the state-based text colors.
        if (i == 0) {
            tab.setTextColor(res.getColor(R.color.white));
        } else {
            tab.setTextColor(textColors);
        }
        tab.setBackgroundResource(R.drawable.episode_item_selector);
        tab.setClickable(true);
        tab.setFocusable(true);
        // The page index stored as the tag is read back in onFocusChange.
        tab.setTag(i);
        tab.setGravity(Gravity.CENTER);
        tab.setOnFocusChangeListener(this);
        return tab;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Moves the pager to the page stored in the tab's tag, e.g. tag 2 shows page 2, after
        // stopping any running tab animation.
        int page = (Integer) v.getTag();
        if (episodePager != null) {
            tabLayout.clearAnimation();
            episodePager.setCurrentItem(page);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle requestBundle) {
        super.onRequestFinished(request, requestBundle);
        // Every finished request is treated as the episode list response.
        handleEpisodeList(requestBundle);
    }
}
