/*
 * Shows one video's details: title, year and rating in a header, above a pager of detail pages
 * whose title views move the pager when they gain focus. initData reads the type, sid and push
 * flags from the "extra" bundle and requests the detail with the current account token and TV id.
 * The detail and related-video responses go to separate listener objects rather than to
 * onRequestFinished. bindDetail builds the adapter and header from the video field, and updateList
 * hands over the related videos. The activity is registered with EventBus between onCreate and
 * onDestroy, and play events update the adapter's stamp and episode index.
 */
package com.baidu.tv.app.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.VideoDetailAdapter;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.app.widgets.MViewPager;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;
import com.baidu.tv.widget.ScreenUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class VideoDetailActivity extends AbsBaseActivity implements View.OnFocusChangeListener {
    private String token = "";
    private String tvId = "";

    private String sid;
    Video video;
    String type;
    private MViewPager pager;
    private TextView nameView;
    private TextView timeView;
    private TextView scoreView;
    TextView trailersTitleView;
    TextView infoTitleView;
    TextView guessTitleView;
    /**
     * When true, a trailers page sits at index 0 and shifts the info and recommendation pages up
     * by one.
     */
    boolean hasTrailers = false;
    private VideoDetailAdapter detailAdapter;
    /**
     * Push flags read from the launch extras.
     */
    boolean autoPlay;
    int pushEpisode;
    private RequestListener detailListener = new DetailRequestListener(this);
    private RequestListener relevanceListener = new RelevanceRequestListener(this);

    @Override
    protected void initView() {
        setContentView(R.layout.video_detail);
        showProgressBar(true);
        pager = (MViewPager) findViewById(R.id.video_detail_pager);
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        // A negative margin, scaled by ScreenUtil, makes neighbouring pages overlap the current
        // one.
        pager.setPageMargin(ScreenUtil.getDimensionWidth(this, -250.0F));

        nameView = (TextView) findViewById(R.id.video_detail_name);
        timeView = (TextView) findViewById(R.id.video_detail_time);
        scoreView = (TextView) findViewById(R.id.video_detail_score);

        trailersTitleView = (TextView) findViewById(R.id.video_detail_title_trailers);
        trailersTitleView.setOnFocusChangeListener(this);
        infoTitleView = (TextView) findViewById(R.id.video_detail_title_info);
        infoTitleView.setOnFocusChangeListener(this);
        // The info title starts highlighted in white.
        infoTitleView.setTextColor(Color.WHITE);
        guessTitleView = (TextView) findViewById(R.id.video_detail_title_guess);
        guessTitleView.setOnFocusChangeListener(this);

        pager.setOnPageChangeListener(new DetailPageChangeListener(this));
    }

    @Override
    protected void initData() {
        // The launching intent must carry an "extra" bundle, or this line throws.
        Bundle extra = getIntent().getBundleExtra("extra");
        type = extra.getString("type");
        sid = extra.getString("sid");
        autoPlay = extra.getBoolean("push_auto_play");
        pushEpisode = extra.getInt("push_episode");

        token = AccountManager.getInstance(getApplicationContext()).getCurrentToken();
        tvId = AccountManager.getInstance(getApplicationContext()).getCurrentTVID();

        loadDetail();
    }

    private void loadDetail() {
        // The response is delivered to detailListener, not to onRequestFinished.
        api.getVideoDetail(token, tvId, detailListener, sid);
    }

    final void loadRelevance() {
        // The related-video request is keyed only by sid, and relevanceListener receives the
        // result.
        api.getRelevanceVideo("", relevanceListener, sid);
    }

    /**
     * Builds the pager adapter and header from the loaded video.
     */
    final void bindDetail() {
        detailAdapter = new VideoDetailAdapter(this, video, video.getHstamp(), hasTrailers, type);
        pager.setAdapter(detailAdapter);
        if (video != null) {
            nameView.setText(video.getTitle());
            timeView.setText(video.getYear());
            // A rating of exactly "0.0" hides the score instead of displaying it.
            if ("0.0".equals(video.getRating())) {
                scoreView.setVisibility(View.GONE);
            } else {
                scoreView.setText(video.getRating());
            }
        }
        if (hasTrailers) {
            trailersTitleView.setVisibility(View.VISIBLE);
            trailersTitleView.setText(getResources().getString(R.string.video_detail_title_trailers));
            // With trailers present, the pager starts on the info page at index 1.
            pager.setCurrentItem(1);
        } else {
            trailersTitleView.setVisibility(View.GONE);
        }
        infoTitleView.setText(getResources().getString(R.string.video_detail_title_info));
        guessTitleView.setText(getResources().getString(R.string.video_detail_title_recommend));
    }

    /**
     * Does nothing until bindDetail has created the adapter.
     */
    void updateList(ArrayList<VideoListItem> relevance) {
        if (detailAdapter != null) {
            detailAdapter.setList(relevance);
        }
    }

    /**
     * Maps each title to its page index, e.g. "guess" goes to page 2 with trailers and to page 1
     * without.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.video_detail_title_trailers:
                pager.setCurrentItem(0);
                break;
            case R.id.video_detail_title_info:
                pager.setCurrentItem(hasTrailers ? 1 : 0);
                break;
            case R.id.video_detail_title_guess:
                pager.setCurrentItem(hasTrailers ? 2 : 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent to receive VideoPlayEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The result is set to canceled as the activity is destroyed.
        setResult(RESULT_CANCELED);
        VideoDetailActivity.this.finish();
    }

    /**
     * Pushes the played stamp and episode index into the adapter; events that arrive before
     * bindDetail are ignored.
     */
    public void onEvent(VideoPlayEvent playEvent) {
        Logger.d("CloudActivity", "onEvent(VideoPlayEvent.EventRefreshDetailInfo)");
        if (null != playEvent && detailAdapter != null) {
            detailAdapter.setStamp(playEvent.stamp);
            detailAdapter.setEpisodeIndex(playEvent.episodeIndex);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle requestBundle) {
        // Only the base handling runs here, because detail and related-video responses use their
        // own listeners.
        super.onRequestFinished(request, requestBundle);
    }

}
