/*
 * Shows episodes of a show as pages of up to nine tiles in a ViewPager. Each tile shows the
 * episode's date label and its title. createPageView fills the tiles for one page from the shared
 * episode list, tags each tile with its episode number, and registers this adapter for clicks and
 * focus. A click opens either a QR dialog or DetailDialog using the values from setVideoData.
 * Focus zooms the tile. Visible tiles and hidden tiles are both laid out, so the grid keeps its
 * shape on the last page.
 */
package com.baidu.tv.app.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.dialog.QrDialogBuilder;
import com.baidu.tv.app.activity.video.DetailDialog;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.model.temp.video.Episode;
import com.baidu.tv.data.model.temp.video.Video;

import java.util.ArrayList;

public class EpisodeShowAdapter extends PagerAdapter implements View.OnClickListener, View.OnFocusChangeListener,
        View.OnKeyListener {

    private LayoutInflater inflater;
    private ArrayList<Episode> episodes;
    private int episodeCount;
    private TextView[] rangeButtons;
    private FragmentActivity activity;
    private Video video;
    /**
     * Truncated to int here, while pageCount is computed from the original double. For example, 20
     * episodes with pageSize 9 gives ceil(2.22) = 3 pages.
     */
    private int pageSize;
    private int pageCount;
    /**
     * Holds only the page built most recently, because each createPageView call replaces it.
     */
    private View pageView;
    private String sid = "";
    private int categoryId = 2;
    private String extraParam = "";

    /**
     * Ids of the nine tiles on a page. Slot p indexes this array, so pageSize above 9 would run
     * past its end.
     */
    private int[] episodeViewIds = {
            R.id.variety_item_1, R.id.variety_item_2, R.id.variety_item_3, R.id.variety_item_4,
            R.id.variety_item_5, R.id.variety_item_6, R.id.variety_item_7, R.id.variety_item_8,
            R.id.variety_item_9
    };

    public EpisodeShowAdapter(FragmentActivity activity, Video video, ArrayList<Episode> episodes,
            double pageSize, TextView[] rangeButtons) {

        this.activity = activity;
        this.video = video;
        this.episodes = episodes;
        episodeCount = this.episodes.size();
        this.rangeButtons = rangeButtons;
        this.pageSize = (int) pageSize;
        pageCount = (int) Math.ceil(episodeCount / pageSize);
        this.inflater = LayoutInflater.from(activity);
    }

    private View createPageView(ViewGroup container, int position) {

        pageView = inflater.inflate(R.layout.variety_detail_episode, container, false);
        // The half-open range of episode indexes for this page. For example, position 1 with
        // pageSize 9 covers indexes 9 through 17.
        int startIndex = position * pageSize;
        int endIndex = (position + 1) * pageSize;
        for (int index = startIndex; index < endIndex; index++) {
            // Slot within the page. For example, index 13 with pageSize 9 is slot 4.
            int p = index % pageSize;
            RelativeLayout relativeLayout = (RelativeLayout) pageView.findViewById(episodeViewIds[p]);
            // The first three tiles send up-focus to this page's range button, so rangeButtons
            // needs an entry for each page.
            if (p < 3) {
                relativeLayout.setNextFocusUpId(rangeButtons[position].getId());
            }
            relativeLayout.setOnFocusChangeListener(this);
            relativeLayout.setOnClickListener(this);
            // Tiles past the end of the list become INVISIBLE rather than GONE. They keep their
            // space, so the remaining tiles stay in their grid positions.
            if (index < episodeCount) {
                Episode ep = episodes.get(index);
                relativeLayout.setTag(ep.getEp());
                relativeLayout.setVisibility(View.VISIBLE);
                if (ep != null) {
                    ((TextView) relativeLayout.getChildAt(0)).setText(formatEpisodeDate(String.valueOf(ep
                            .getEp())));
                    ((TextView) relativeLayout.getChildAt(1)).setText(ep.getTitle());
                }
            } else {
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        }
        return pageView;
    }

    // yyyyMMdd becomes yyyy-MM-dd期, anything else just gets 期 appended
    private String formatEpisodeDate(String epDate) {
        // For example, 20140315 gives "2014-03-15期" and 123 gives "123期". A null value gives an
        // empty string.
        if (epDate != null) {
            StringBuilder sb = new StringBuilder();
            if (epDate.length() == 8) {
                return sb.append(epDate.substring(0, 4)).append("-").
                        append(epDate.substring(4, 6)).append("-").
                        append(epDate.substring(6)).append("期").toString();
            } else {
                return sb.append(epDate).append("期").toString();
            }
        }
        return "";
    }

    private boolean handleUpKey(View v) {
        return false;
    }

    private boolean handleDownKey(View v) {
        return false;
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
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container, position);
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
        if (tag instanceof Integer) {
            int ep = ((Integer) tag).intValue();
            // For one fixed channel value, this shows a QR dialog with a play link built from the
            // stored device_id and tv_id plus sid when it is non-null. All other channels open
            // DetailDialog on the tapped episode with sourceId.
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
                DetailDialog.show(activity, video, 0, ep, sourceId);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Animation zoomInAnimation = AnimationUtil.createZoomInAnim1_2(activity);
            zoomInAnimation.setFillAfter(true);
            v.startAnimation(zoomInAnimation);
        } else {
            Animation zoomOutAnimation = AnimationUtil.createZoomOutAnim1_2(activity);
            zoomOutAnimation.setFillAfter(true);
            v.startAnimation(zoomOutAnimation);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Down goes to handleDownKey for any key action. Up goes to handleUpKey only on
        // ACTION_DOWN. Everything else returns false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            return handleDownKey(v);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return handleUpKey(v);
            }
        }
        return false;
    }

    private String sourceId;

    /**
     * onClick reads sid and sourceId from these values. sourceId remains null until this is
     * called.
     */
    public void setVideoData(String sid, int categoryId, String extraParam, String sourceId) {
        this.sid = sid;
        this.categoryId = categoryId;
        this.extraParam = extraParam;
        this.sourceId = sourceId;
    }
}
