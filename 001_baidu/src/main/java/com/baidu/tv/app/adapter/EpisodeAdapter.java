/*
 * Shows a video's episode list as pages of numbered buttons in a ViewPager. The constructor
 * derives the page count from the list size and page size. instantiateItem builds each page
 * through createPageView, which fills up to 24 buttons starting at episode position * pageSize.
 * Each button shows its zero-padded episode number, keeps that number as its tag, and has this
 * adapter as its click and focus listener. A click reads the tag back and opens either a QR dialog
 * or DetailDialog, using the sid and sourceId stored by setVideoData. Call setVideoData before the
 * first click. Focus changes zoom a button in or out.
 */
package com.baidu.tv.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.DetailDialog;
import com.baidu.tv.app.dialog.QrDialogBuilder;
import com.baidu.tv.app.ui.menu.RecommendGridView;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.model.temp.video.Episode;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.data.model.temp.video.VideoListItem;

import java.util.ArrayList;

public class EpisodeAdapter extends PagerAdapter implements KeyListener, View.OnClickListener,
        View.OnFocusChangeListener {

    private LayoutInflater inflater;
    private ArrayList<Episode> episodes;
    private int episodeCount;
    private TextView[] rangeButtons;
    private RecommendGridView episodeList;
    private FragmentActivity activity;
    private Video video;
    private double pageSize;
    private int pageCount;
    private String sid = "";
    private int categoryId = 2;
    private String extraParam = "";
    /**
     * Layout ids of the 24 buttons on one page, in slot order. createPageView walks this array and
     * episodeButtons together by index, so the two must stay the same length.
     */
    private int[] episodeButtonIds = {
            R.id.episode_0,
            R.id.episode_1,
            R.id.episode_2,
            R.id.episode_3,
            R.id.episode_4,
            R.id.episode_5,
            R.id.episode_6,
            R.id.episode_7,
            R.id.episode_8,
            R.id.episode_9,
            R.id.episode_10,
            R.id.episode_11,
            R.id.episode_12,
            R.id.episode_13,
            R.id.episode_14,
            R.id.episode_15,
            R.id.episode_16,
            R.id.episode_17,
            R.id.episode_18,
            R.id.episode_19,
            R.id.episode_20,
            R.id.episode_21,
            R.id.episode_22,
            R.id.episode_23
    };
    /**
     * Holds only the buttons of the most recently built page, because each createPageView call
     * overwrites every entry.
     */
    private Button[] episodeButtons = new Button[24];
    private int selectedIndex = -1;
    boolean enabled = true;

    public EpisodeAdapter(FragmentActivity activity, Video video, ArrayList<Episode> episodes,
            double pageSize, TextView[] rangeButtons) {

        this.activity = activity;
        this.video = video;
        this.episodes = episodes;
        episodeCount = this.episodes.size();
        this.rangeButtons = rangeButtons;
        this.pageSize = pageSize;
        // Ceiling division done in double. For example, 50 episodes with pageSize 24 gives 50 / 24
        // = 2.08, which becomes 3 pages. An empty list gives 0 pages.
        pageCount = (int) Math.ceil(episodeCount / pageSize);
        this.inflater = LayoutInflater.from(activity);
    }

    private View createPageView(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.video_detail_episode_item, container, false);
        for (int i = 0; i < episodeButtons.length; i++) {
            episodeButtons[i] = (Button) view.findViewById(episodeButtonIds[i]);
            // Global episode index of this slot. For example, page 2, pageSize 24, slot 5 gives 48
            // + 5 = 53. The int cast truncates if pageSize has a fraction.
            int episodeIndex = (int) (position * pageSize) + i;
            // Slots past the end of the list are set to GONE, so the last page shows only the
            // episodes that remain.
            if(episodeIndex >=0 && episodeIndex < episodes.size()) {
                Episode ep = episodes.get(episodeIndex);
                if(ep != null) {
                    // Numbers below 10 get a leading zero: 7 is shown as "07" and 12 as "12".
                    episodeButtons[i].setText(ep.getEp() < 10 ? String.valueOf("0" + ep.getEp()) : String.valueOf(ep.getEp()));
                    // The episode number is stored as the tag because onClick reads it back to
                    // know which episode was chosen.
                    episodeButtons[i].setTag(ep.getEp());
                }
                // The first six slots move up-focus to this page's range button. This requires
                // rangeButtons to have an entry for every page index.
                if(i < 6) {
                    episodeButtons[i].setNextFocusUpId(rangeButtons[position].getId());
                }
                episodeButtons[i].setOnFocusChangeListener(this);
                episodeButtons[i].setOnClickListener(this);
            } else {
                episodeButtons[i].setVisibility(View.GONE);
            }
        }
        return view;
    }

    private boolean handleUpKey(View v) {
        return false;
    }

    private boolean handleDownKey(View v) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getInputType() {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container, position);
        // The inflated page is both added to the pager and returned as its key, which is why
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only buttons that createPageView tagged react to a click. Hidden slots carry no Integer
        // tag.
        if (tag instanceof Integer) {
            int ep = ((Integer) tag).intValue();
            // For one fixed channel value, no playback happens here. Instead it builds a play link
            // from the device_id and tv_id stored in DatabaseHelper, adds sid when it is non-null,
            // and shows the link as a QR dialog. The episode number is not part of this link.
            if ("1000228e".equals(AppVersion.channel)) {
                QrDialogBuilder qrDialog = new QrDialogBuilder(activity);
                qrDialog.setMessage(activity.getString(R.string.dialog_not_play));
                StringBuilder sb = new StringBuilder();
                sb.append("https://tv.example/m/");
                sb.append("play?dv=" + DatabaseHelper.getInstance(activity).get("device_id"));
                sb.append("&tv_id=" + DatabaseHelper.getInstance(activity).get("tv_id"));
                if (sid != null) {
                    sb.append("&sid=" + sid);
                }
                qrDialog.show(sb.toString());
            } else {
                // Every other channel opens the detail dialog on the chosen episode. sourceId
                // stays null until setVideoData has run.
                DetailDialog.show(activity, video, 0, ep, sourceId);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Animation zoomInAnimation = AnimationUtil.createZoomInAnim1_2(activity);
            // Fill-after keeps the end scale in place, so a focused button stays enlarged until
            // the zoom-out runs when focus leaves.
            zoomInAnimation.setFillAfter(true);
            v.startAnimation(zoomInAnimation);
        } else {
            Animation zoomOutAnimation = AnimationUtil.createZoomOutAnim1_2(activity);
            zoomOutAnimation.setFillAfter(true);
            v.startAnimation(zoomOutAnimation);
        }
    }

    @Override
    public boolean onKeyDown(View v, Editable text, int keyCode, KeyEvent event) {
        // Only D-pad up and down are routed to the handlers. Every other key returns false and is
        // left unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return handleDownKey(v);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            return handleUpKey(v);
        }
        return false;
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(View v, Editable text, int keyCode, KeyEvent event) {
        return false;
    }

    public void setList(ArrayList<VideoListItem> list) {
        episodeList.setList(list);
    }

    private String sourceId;

    /**
     * Of these values, onClick reads only sid and sourceId.
     */
    public void setVideoData(String sid, int categoryId, String extraParam, String sourceId) {
        this.sid = sid;
        this.categoryId = categoryId;
        this.extraParam = extraParam;
        this.sourceId = sourceId;
    }

}
