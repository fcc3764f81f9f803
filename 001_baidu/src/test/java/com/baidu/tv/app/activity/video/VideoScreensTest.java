package com.baidu.tv.app.activity.video;

import static com.baidu.tv.app.activity.video.Screens.click;
import static com.baidu.tv.app.activity.video.Screens.openDetail;
import static com.baidu.tv.app.activity.video.Screens.next;
import static com.baidu.tv.app.activity.video.Screens.start;
import static com.baidu.tv.app.activity.video.Screens.tile;
import static com.baidu.tv.app.activity.video.Screens.run;
import static com.baidu.tv.app.activity.video.Screens.sources;
import static com.baidu.tv.app.activity.video.Screens.text;
import static com.baidu.tv.app.activity.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.requestmanager.DefaultRequestListener;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video screens a home tile opens, used as a user uses them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /** A category's list: its query tabs, the pages loading ahead, the filter screen; the recommended list. */
    @Test
    public void videoLists() throws Exception {
        start();
        VideoListActivity list = tile("电影", VideoListActivity.class);
        run(list, () -> list.total > 0);
        assertEquals("电影", text(list, R.id.metro_list_title));
        assertEquals("1/5", text(list, R.id.metro_list_page_num_msg));
        assertEquals(40, list.items.size());
        assertTrue(texts(list).containsAll(Arrays.asList("全部", "喜剧", "动作", "西游降魔篇")));
        // the third of four loaded pages loads the rest
        list.listPager.setCurrentItem(2);
        run(list, () -> list.items.size() == 44);
        assertEquals("3/5", text(list, R.id.metro_list_page_num_msg));
        click(list.queryTitleLayout, "动作");
        run(list, () -> list.total == 7);
        assertTrue(texts(list).contains("环太平洋") && !texts(list).contains("西游降魔篇"));
        assertFalse(list.queryTitleLayout.getChildAt(0).isSelected());
        // MENU opens the filter; a chosen year reloads the list
        list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        VideoListSelectActivity filter = next(list, VideoListSelectActivity.class);
        run(filter, () -> texts(filter).contains("2012"));
        click(filter.getWindow().getDecorView(), "2012");
        run(list, () -> list.total == 3);
        assertEquals("2012", text(list, R.id.metro_list_filter_text));
        assertTrue(texts(list).containsAll(Arrays.asList("少年派的奇幻漂流", "泰囧", "悲惨世界")));

        VideoRecommendActivity recommended = tile("推荐", VideoRecommendActivity.class);
        run(recommended, () -> recommended.total > 0);
        assertEquals("推荐", text(recommended, R.id.metro_list_title));
        assertTrue(texts(recommended).contains("西游降魔篇"));
    }

    /** Favourites follow the detail screen's toggle, in their type's tab; history entries open their screens, and clearing empties it. */
    @Test
    public void favouritesAndHistory() throws Exception {
        start();
        VideoFavoriteActivity favourites = tile("我的收藏", VideoFavoriteActivity.class);
        run(favourites, () -> !text(favourites, R.id.metro_list_page_num_msg).isEmpty());
        assertEquals("0/0", text(favourites, R.id.metro_list_page_num_msg));
        VideoListActivity list = tile("电影", VideoListActivity.class);
        run(list, () -> list.total > 0);
        VideoDetailActivity detail = openDetail(list, "西游降魔篇");
        detail.findViewById(R.id.video_detail_favorite).performClick();
        run(favourites, () -> favourites.total == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(favourites).contains("西游降魔篇"));
        detail.findViewById(R.id.video_detail_favorite).performClick();
        run(favourites, () -> favourites.total == 0);
        assertFalse(texts(favourites).contains("西游降魔篇"));
        // a show among them opens with its dated episodes, from its type's tab and from 全部
        VideoListActivity shows = tile("综艺", VideoListActivity.class);
        run(shows, () -> shows.total > 0);
        openDetail(shows, "快乐大本营").findViewById(R.id.video_detail_favorite).performClick();
        // the list refreshes once the favourite is stored, before its tabs are used
        run(favourites, () -> favourites.total == 1);
        for (String tab : new String[] {"综艺", "全部"}) {
            click(favourites.queryTitleLayout, tab);
            run(favourites, () -> favourites.offset > 0);
            assertTrue(texts(favourites).contains("快乐大本营"));
            VideoDetailActivity fav = openDetail(favourites, "快乐大本营");
            fav.findViewById(R.id.video_detail_episode).performClick();
            VideoDetailSelectEpisodeActivity dated = next(fav, VideoDetailSelectEpisodeActivity.class);
            run(dated, () -> texts(dated).contains("2013-01-05期"));
            assertTrue(tab, texts(dated).contains("2013-01-05期"));
        }

        // what playing a series episode and a disk file left
        Application app = RuntimeEnvironment.getApplication();
        String tv = AccountManager.getInstance(app).getCurrentTVID();
        List<Request> added = new ArrayList<>();
        RequestListener done = new DefaultRequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                added.add(request);
            }
        };
        CloudTvImpl.getInstance(app).addVideoHistory(null, tv, done, "2_201", 3, null, 300, 2700);
        CloudTvImpl.getInstance(app).addVideoHistory(null, tv, done, null, 0, "/我的视频/环太平洋.mkv", 60, 7000);
        run(Screens.home, () -> added.size() == 2);
        VideoHistoryActivity history = tile("播放记录", VideoHistoryActivity.class);
        run(history, () -> history.total == 2);
        click(history.getWindow().getDecorView(), "甄嬛传");
        Bundle online = shadowOf(history).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("2_201", online.getString("sid"));
        click(history.getWindow().getDecorView(), "环太平洋.mkv");
        Intent disk = shadowOf(history).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), disk.getComponent().getClassName());
        assertEquals("/我的视频/环太平洋.mkv", disk.getBundleExtra("extra").getString("path"));
        assertEquals(60, disk.getBundleExtra("extra").getInt("start_pos"));
        assertTrue(disk.getBundleExtra("extra").getString("dlink").startsWith("https://"));
        click(history.getWindow().getDecorView(), "清空记录");
        run(history, () -> history.items.isEmpty());
        assertEquals("0/0", text(history, R.id.metro_list_page_num_msg));
        assertEquals(View.GONE, history.findViewById(R.id.clear_history_lay).getVisibility());
    }

    /** A series' detail: info and related pages, the episode picker, the source picker starting playback at what the player reported. */
    @Test
    public void detail() throws Exception {
        start();
        VideoListActivity list = tile("电视剧", VideoListActivity.class);
        run(list, () -> list.total > 0);
        click(list.getWindow().getDecorView(), "甄嬛传");
        VideoDetailActivity detail = next(list, VideoDetailActivity.class);
        run(detail, () -> texts(detail).contains("北京爱情故事"));
        assertTrue(texts(detail).containsAll(Arrays.asList("甄嬛传", "详情", "导演：郑晓龙", "相关推荐")));
        // the player reports where it stopped, on the one bus
        EventBus.getDefault().post(new VideoPlayEvent(4, 120));
        detail.findViewById(R.id.video_detail_play).performClick();
        run(detail, () -> sources(detail) != null && texts(sources(detail).getView()).contains("letv"));
        click(sources(detail).getView(), "letv");
        Bundle play = shadowOf(detail).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("2_201 3 4 120 letv tv", play.getString("sid") + " " + play.getInt("media") + " "
                + play.getInt("e_index") + " " + play.getInt("start_pos") + " " + play.getString("site") + " " + play.getString("type"));

        detail.findViewById(R.id.video_detail_episode).performClick();
        VideoDetailSelectEpisodeActivity episodes = next(detail, VideoDetailSelectEpisodeActivity.class);
        run(episodes, () -> texts(episodes).contains("01 - 06"));
        click(episodes.getWindow().getDecorView(), "03");
        run(episodes, () -> sources(episodes) != null && texts(sources(episodes).getView()).contains("qq"));
        click(sources(episodes).getView(), "qq");
        play = shadowOf(episodes).getNextStartedActivity().getBundleExtra("extra");
        assertEquals("3 0 qq", play.getInt("e_index") + " " + play.getInt("start_pos") + " " + play.getString("site"));

        // a show's episodes are dated
        VideoListActivity shows = tile("综艺", VideoListActivity.class);
        run(shows, () -> shows.total > 0);
        VideoDetailActivity show = openDetail(shows, "快乐大本营");
        show.findViewById(R.id.video_detail_episode).performClick();
        VideoDetailSelectEpisodeActivity dated = next(show, VideoDetailSelectEpisodeActivity.class);
        run(dated, () -> texts(dated).contains("2013-01-12期"));
        assertTrue(texts(dated).containsAll(Arrays.asList("01 - 03", "快乐大本营 20130119")));
    }

    /** The user's cloud-disk videos: folders, back, sorts, the thumbnails tab; a file plays. */
    @Test
    public void diskVideos() throws Exception {
        start();
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).addUser("user", "bduss-1", "bds-1");
        VideoPcsListActivity disk = tile("网盘视频", VideoPcsListActivity.class);
        run(disk, () -> texts(disk).contains("我的视频"));
        click(disk.getWindow().getDecorView(), "我的视频");
        run(disk, () -> texts(disk).contains("家庭录像"));
        assertEquals("/我的视频", text(disk, R.id.file_path));
        List<String> byDate = texts(disk);
        assertTrue(byDate.indexOf("环太平洋.mkv") < byDate.indexOf("西游降魔篇.mp4"));
        click(disk.getWindow().getDecorView(), "按名称");
        run(disk, () -> texts(disk).indexOf("一代宗师.rmvb") < texts(disk).indexOf("环太平洋.mkv"));
        assertTrue(texts(disk).indexOf("环太平洋.mkv") < texts(disk).indexOf("西游降魔篇.mp4"));
        disk.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(disk, () -> !texts(disk).contains("家庭录像"));
        assertEquals("/", text(disk, R.id.file_path));
        assertFalse(disk.isFinishing());

        click(disk.getWindow().getDecorView(), "缩略图");
        run(disk, () -> texts(disk).contains("第01讲.mp4"));
        click(disk.getWindow().getDecorView(), "按时间");
        run(disk, () -> texts(disk).contains("环太平洋.mkv"));
        assertTrue(texts(disk).indexOf("环太平洋.mkv") < texts(disk).indexOf("一代宗师.rmvb"));
        click(disk.getWindow().getDecorView(), "环太平洋.mkv");
        Intent play = shadowOf(disk).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        Bundle extra = play.getBundleExtra("extra");
        assertEquals("1 /我的视频/环太平洋.mkv", extra.getInt("media") + " " + extra.getString("path"));
        assertTrue(extra.getString("dlink").contains(Uri.encode("环太平洋.mkv")));
    }
}
