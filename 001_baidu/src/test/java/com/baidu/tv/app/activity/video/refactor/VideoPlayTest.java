package com.baidu.tv.app.activity.video.refactor;

import static com.baidu.tv.app.activity.video.Screens.click;
import static com.baidu.tv.app.activity.video.Screens.find;
import static com.baidu.tv.app.activity.video.Screens.next;
import static com.baidu.tv.app.activity.video.Screens.run;
import static com.baidu.tv.app.activity.video.Screens.sources;
import static com.baidu.tv.app.activity.video.Screens.start;
import static com.baidu.tv.app.activity.video.Screens.surface;
import static com.baidu.tv.app.activity.video.Screens.texts;
import static com.baidu.tv.app.activity.video.Screens.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.activity.video.VideoListActivity;
import com.baidu.tv.app.activity.video.VideoPcsListActivity;
import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.data.db.green.SubtitleStore;
import com.baidu.tv.player.subtitle.SubtitleController;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

/** Playing a video as a user does, against the stand-in server, the sniffer plug-in and the platform player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    /** Runs the player screen until it plays. */
    static void play(VideoPlayActivity player) throws Exception {
        run(player, () -> {
            surface(player.findViewById(R.id.video_cloud_player));
            return player.controller.getCurPlayerStatus() == player.controller.getPlayStatus();
        });
    }

    static void key(VideoPlayActivity player, int code) {
        player.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    static String url(VideoPlayActivity player) {
        return ReflectionHelpers.getField(player.controller.getPlayer(), "strVideoPath");
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The player screen a detail screen's source picker opens. */
    static VideoPlayActivity open(String tab, String title, String site) throws Exception {
        VideoListActivity list = tile(tab, VideoListActivity.class);
        run(list, () -> texts(list).contains(title));
        click(list.getWindow().getDecorView(), title);
        VideoDetailActivity detail = next(list, VideoDetailActivity.class);
        run(detail, () -> detail.findViewById(R.id.video_detail_play) != null);
        detail.findViewById(R.id.video_detail_play).performClick();
        run(detail, () -> sources(detail) != null && texts(sources(detail).getView()).contains(site));
        click(sources(detail).getView(), site);
        VideoPlayActivity player = next(detail, VideoPlayActivity.class);
        play(player);
        return player;
    }

    /** What the stand-in server keeps as this TV's history. */
    static String history() {
        String tv = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentTVID();
        try (Scanner in = new Scanner(new URL("https://media.example/rest/3.1/history/list?tv_id=" + tv).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Leaves the player as a user does: BACK, then OK in the dialog it asks. */
    static void leave(VideoPlayActivity player) throws Exception {
        key(player, KeyEvent.KEYCODE_BACK);
        idle(0);
        click(((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("questionDialog")).getDialog()
                .getWindow().getDecorView(), "OK");
        assertTrue(player.isFinishing());
    }

    /** Online films and series: sources sniffed, the player's keys and menus, the next episode, history and the result. */
    @Test
    public void onlineVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        start();
        // a film: the plug-in sniffs its letv page here, the highest rate first
        VideoPlayActivity film = open("电影", "西游降魔篇", "letv");
        assertEquals("http://www.letv.com/media/20001_1300.mp4", url(film));
        assertTrue(texts(film).containsAll(Arrays.asList("正在播放：西游降魔篇", "00:00", "10:00")));
        idle(11);
        assertEquals(View.GONE, film.getVideoTitleAndSourceTV()[0].getVisibility());
        key(film, KeyEvent.KEYCODE_ENTER);
        idle(0);
        assertEquals(View.VISIBLE, film.getPausedQrcodeTipRlyt().getVisibility());
        assertTrue(film.getQrImageView().getDrawable() instanceof BitmapDrawable);
        assertTrue(texts(film).contains("正在播放：  西游降魔篇"));
        key(film, KeyEvent.KEYCODE_ENTER);
        assertEquals(View.GONE, film.getPausedQrcodeTipRlyt().getVisibility());
        key(film, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(0);
        // a step of 30 s from the shown position
        int at = film.controller.getPlayer().getCurrentPosition();
        assertTrue(at >= 40);
        // the menu: related videos and the rates; another rate plays on from here
        key(film, KeyEvent.KEYCODE_MENU);
        run(film, () -> texts(film).contains("大话西游"));
        click(film.getWindow().getDecorView(), "标清");
        play(film);
        assertEquals("http://www.letv.com/media/20001_350.mp4 " + at, url(film) + " " + film.controller.getPlayer().getCurrentPosition());
        leave(film);
        assertEquals(Activity.RESULT_OK, shadowOf(film).getResultCode());
        assertEquals(600, shadowOf(film).getResultIntent().getBundleExtra("extra").getInt("duration"));
        run(film, () -> history().contains("\"stamp\":" + at));
        assertTrue(history().contains("\"stamp\":" + at));

        // a series: the server sniffs its pages; the menu picks an episode, the next follows its end
        VideoPlayActivity series = open("电视剧", "甄嬛传", "letv");
        assertTrue(texts(series).contains("正在播放：甄嬛传第1集"));
        assertEquals("http://img.example/v/2_201/1/letv.mp4", url(series));
        key(series, KeyEvent.KEYCODE_MENU);
        run(series, () -> texts(series).contains("03"));
        find(series.getWindow().getDecorView(), "03").requestFocus();
        click(series.getWindow().getDecorView(), "03");
        play(series);
        assertTrue(texts(series).contains("正在播放：甄嬛传第3集"));
        idle(600);
        run(series, () -> url(series).contains("/4/"));
        play(series);
        leave(series);
        run(series, () -> history().contains("\"hepisode\":4"));
        assertTrue(history().contains("\"hepisode\":4"));
    }

    @Test
    public void diskVideo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        start();
        UserInfo user = new UserInfo();
        user.setNickname("user");
        user.setBduss("bduss-1");
        user.setAccesstoken("token-1");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).addUser(user);
        VideoPcsListActivity disk = tile("网盘视频", VideoPcsListActivity.class);
        run(disk, () -> texts(disk).contains("我的视频"));
        click(disk.getWindow().getDecorView(), "我的视频");
        run(disk, () -> texts(disk).contains("一代宗师.rmvb"));
        click(disk.getWindow().getDecorView(), "一代宗师.rmvb");
        // as on x86-64: the player's codec libraries are downloaded and unpacked first
        String arch = System.getProperty("os.arch");
        System.setProperty("os.arch", "amd64");
        VideoPlayActivity player;
        try {
            player = next(disk, VideoPlayActivity.class);
            play(player);
        } finally {
            System.setProperty("os.arch", arch);
        }
        assertTrue(new File(player.getFilesDir(), "libcyberplayer.so").exists());
        assertTrue(url(player).startsWith("https://pcs.baidu.com/rest/2.0/pcs/file?method=download&path="));
        // the video's own subtitles, shown in time
        SubtitleController subtitles = player.getSubtitleController();
        run(player, () -> subtitles.getCurSubtitleInfo() != null);
        idle(1);
        run(player, () -> "叶问：功夫，两个字。".equals(player.getSubtitleTV().getText().toString()));
        idle(5);
        run(player, () -> "一横一竖。".equals(player.getSubtitleTV().getText().toString()));
        // the subtitle menu: the video's own subtitles to choose from
        key(player, KeyEvent.KEYCODE_MENU);
        idle(0);
        assertEquals(Arrays.asList("显示字幕", "开", "选择字幕", "一代宗师.srt", "搜索字幕"), texts(menu(player)));
        ok(menu(player), R.id.subtitle_select_item);
        idle(0);
        assertEquals(Arrays.asList("一代宗师.srt"), texts(menu(player)));
        click(menu(player), "一代宗师.srt");
        idle(0);
        // and the shooter search: a keyword, its packages, a package's files; the chosen one is shown
        ok(menu(player), R.id.subtitle_search_item);
        idle(0);
        assertEquals("一代宗师", ((EditText) menu(player).findViewById(R.id.video_name)).getText().toString());
        ((EditText) menu(player).findViewById(R.id.video_name)).setText("西游降魔篇");
        menu(player).findViewById(R.id.search).performClick();
        run(player, () -> texts(menu(player)).contains("西游降魔篇.chs&eng.zip"));
        click(menu(player), "西游降魔篇.chs.zip");
        // the package's files come even when garbage is collected while they are fetched
        run(player, () -> {
            System.gc();
            return texts(menu(player)).contains("西游降魔篇.chs.srt");
        });
        click(menu(player), "西游降魔篇.chs.srt");
        assertEquals("西游降魔篇.chs.srt", subtitles.getCurSubtitleInfo().getTitle());
        run(player, () -> {
            Subtitle line = SubtitleStore.queryCurSubtitle(player, 1500);
            return line != null && "玄奘驱魔。".equals(line.getContent());
        });
        // back to the start, where its first line shows
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        idle(2);
        run(player, () -> "玄奘驱魔。".equals(player.getSubtitleTV().getText().toString()));
        assertEquals("玄奘驱魔。", player.getSubtitleTV().getText().toString());
    }

    /** OK on a row of the player menu, once it has the focus. */
    static void ok(View menu, int row) {
        View item = menu.findViewById(row).findViewById(R.id.setting_layout);
        item.requestFocus();
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The window of the player menu shown now. */
    static View menu(VideoPlayActivity player) {
        return ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("menu_videoplay_pcs_dialog")).getDialog()
                .getWindow().getDecorView();
    }
}
