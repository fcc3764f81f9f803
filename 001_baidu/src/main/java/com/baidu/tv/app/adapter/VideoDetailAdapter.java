/*
 * Supplies the pages of a video's detail screen: an info page built by FavoriteListManager and one
 * or two recommendation pages built by RecommendGridView. recommendFirst picks the layout:
 * recommend, info, recommend as three pages, or info, recommend as two. Pages are created in
 * instantiateItem, and their managers are kept in fields so setList, setEpisodeIndex and setStamp
 * can forward later updates. setEpisodeIndex and setStamp need the info page to have been created
 * first.
 */
package com.baidu.tv.app.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tv.app.ui.menu.FavoriteListManager;
import com.baidu.tv.app.ui.menu.RecommendGridView;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.data.model.temp.video.VideoListItem;

import java.util.ArrayList;

public class VideoDetailAdapter extends PagerAdapter {

    private Video video;
    private int stamp;
    private FragmentActivity activity;
    private String sid;
    private RecommendGridView recommendView;
    private RecommendGridView recommendViewLast;
    private FavoriteListManager infoView;
    
    //recommend 在前
    private boolean recommendFirst = false;

    public VideoDetailAdapter(FragmentActivity activity, Video video, int stamp,
            boolean recommendFirst, String sid) {
        this.activity = activity;
        this.video = video;
        this.stamp = stamp;
        this.sid = sid;
        this.recommendFirst = recommendFirst;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        if (container != null) {
            pager.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // Three pages when recommendations come first, otherwise two, which matches the positions
        // the switch below handles.
        return recommendFirst ? 3 : 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View result = null;
        if (recommendFirst) {
            switch (position) {
                case 0:
                    // Pages 0 and 2 each create a new RecommendGridView. Each is kept in its own
                    // field, and both receive setList.
                    recommendView = new RecommendGridView(activity, container, sid);
                    result = recommendView.getVideoDetailReconmmendView();
                    break;
                case 1:
                    infoView = new FavoriteListManager(activity, video, container, stamp, sid);
                    result = infoView.getVideoDetailInfoView();
                    break;
                case 2:
                    recommendViewLast = new RecommendGridView(activity, container, sid);
                    result = recommendViewLast.getVideoDetailReconmmendView();
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    infoView = new FavoriteListManager(activity, video, container, stamp, sid);
                    result = infoView.getVideoDetailInfoView();
                    break;
                case 1:
                    recommendView = new RecommendGridView(activity, container, sid);
                    result = recommendView.getVideoDetailReconmmendView();
                    break;
                default:
                    break;
            }
        }
        // getCount limits positions to the cases above, so result is set before it is added.
        container.addView(result);

        return result;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty, so the pager's saved state is not applied to this adapter.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader laoder) {
    }

    public void setEpisodeIndex(int index) {
        infoView.setEpisodeIndex(index);
    }

    public void setList(ArrayList<VideoListItem> list) {
        // Each recommendation page may not have been created yet, so only the existing ones
        // receive the list.
        if (recommendView != null) {
            recommendView.setList(list);
        }
        if (recommendViewLast != null) {
            recommendViewLast.setList(list);
        }
    }

    public void setStamp(int stamp) {
        // The field keeps the stamp for info views created later, and the current info view gets
        // it at once.
        this.stamp = stamp;
        infoView.setStamp(stamp);
    }

}
