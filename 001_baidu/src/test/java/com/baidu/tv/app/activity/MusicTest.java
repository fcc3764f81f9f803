package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.music.MusicDetailActivity;
import com.baidu.tv.app.activity.music.MusicListActivity;
import com.baidu.tv.app.activity.music.MusicPlayActivity;
import com.baidu.tv.app.widgets.horizontalgridview.HorizontalGridView;
import com.baidu.tv.data.model.Music;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.shadows.ShadowPlayerSurface;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.widget.mediaplayer.CustomBaiduCyberPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The music tab's tiles, their lists and details, and the player, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayerSurface.class, ShadowPlayerSurface.OfGL.class})
public class MusicTest {
    LauncherActivity home;

    @Before
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        // the disk tile asks for a logged-in user
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).addUser("user", "bduss-1", "bds-1");
        home = Start.launch();
    }

    /** Clicks a music tile and opens the screen it starts. */
    <T extends Activity> T tile(String name, Class<T> screen, Predicate<T> ready) throws Exception {
        find(home.fragments.get(1).getMetroView(), name).performClick();
        return open(home, screen, ready);
    }

    /** The clickable view that shows text. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return view.hasOnClickListeners() && !found.hasOnClickListeners() ? view : found;
            }
        }
        return null;
    }

    /** The screen `from` started, set up and followed until ready. */
    static <T extends Activity> T open(Activity from, Class<T> screen, Predicate<T> ready) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Start.follow(from, () -> false);
        }
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // its extras cross to the new screen as a parcel, as on Android
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        Start.follow(next, () -> ready.test(next));
        return next;
    }

    /** What the player is playing, or null. */
    static String playing(MusicPlayActivity a) {
        ViewGroup container = a.findViewById(R.id.video_view);
        if (container.getChildCount() == 0) {
            return null;
        }
        MediaPlayer player = ReflectionHelpers.getField(container.getChildAt(0), "mediaPlayer");
        return player.isPlaying() ? ReflectionHelpers.<String>getField(shadowOf(player).getDataSource(), "dataSource") : null;
    }

    static AdapterView<?> grid(Activity a) {
        return a.findViewById(R.id.music_gird_gridview);
    }

    static int count(AdapterView<?> grid) {
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    /** Singers, albums and the disk's music in pages of 20; a singer or album opens its detail, a song plays. */
    @Test
    public void listsFromTheHomeTiles() throws Exception {
        MusicListActivity singers = tile("热门歌手", MusicListActivity.class, a -> count(grid(a)) > 0);
        assertEquals(3, count(grid(singers)));
        grid(singers).performItemClick(null, 0, 0);
        MusicDetailActivity singer = open(singers, MusicDetailActivity.class,
                a -> a.<HorizontalGridView>findViewById(R.id.music_list_gallery).getChildCount() > 0);
        assertEquals("周杰伦", singer.<TextView>findViewById(R.id.audio_detail_name).getText().toString());
        HorizontalGridView albums = singer.findViewById(R.id.music_list_gallery);
        assertEquals(2, albums.getChildCount());
        assertEquals("跨时代", ((MusicSpecialOrList) albums.getAdapter().getItem(1)).getName());
        albums.getChildAt(1).performClick();
        assertEquals(String.format(SONG, "al2/1"), playing(open(singer, MusicPlayActivity.class, a -> playing(a) != null)));

        MusicListActivity all = tile("专辑", MusicListActivity.class, a -> count(grid(a)) > 0);
        assertEquals(5, count(grid(all)));
        grid(all).performItemClick(null, 1, 0);
        MusicDetailActivity album = open(all, MusicDetailActivity.class, a -> true);
        assertEquals("跨时代", album.<TextView>findViewById(R.id.audio_detail_name).getText().toString());
        assertEquals(View.GONE, album.findViewById(R.id.music_list_gallery).getVisibility());
        album.findViewById(R.id.audio_detail_buy).performClick();
        assertEquals(String.format(SONG, "al2/1"), playing(open(album, MusicPlayActivity.class, a -> playing(a) != null)));

        // the disk's 25 songs: 20, then the rest when the grid shows its last item
        MusicListActivity disk = tile("网盘音乐", MusicListActivity.class, a -> count(grid(a)) > 0);
        assertEquals(20, count(grid(disk)));
        grid(disk).getAdapter().getView(19, null, grid(disk));
        Start.follow(disk, () -> count(grid(disk)) > 20);
        assertEquals(25, count(grid(disk)));
        grid(disk).performItemClick(null, 21, 0);
        MusicPlayActivity player = open(disk, MusicPlayActivity.class, a -> playing(a) != null);
        Music song = (Music) grid(disk).getAdapter().getItem(21);
        assertEquals(song.getName(), player.<TextView>findViewById(R.id.music_name_content).getText().toString());
        assertEquals(song.getUrl(), playing(player));
    }

    static final String SONG = "http://img.example/song/%s.mp3";

    /**
     * The new-songs tile's playlist; the hot-songs tile's, 20 and 2 more; pause and play; next and previous, by button and
     * key; the menu key's bar; single, list and random modes, stored; the blurred album art; an error skips to the next
     * track; back leaves.
     */
    @Test
    public void player() throws Exception {
        MusicPlayActivity news = tile("新歌榜", MusicPlayActivity.class, a -> playing(a) != null);
        assertEquals(7, ((ListView) news.findViewById(R.id.playlistview)).getAdapter().getCount() - 1);
        assertEquals(String.format(SONG, "al1/1"), playing(news));

        MusicPlayActivity hots = tile("热歌榜", MusicPlayActivity.class, a -> playing(a) != null);
        ListView list = hots.findViewById(R.id.playlistview);
        assertEquals(20 + 1, list.getCount());
        assertEquals(String.format(SONG, "al5/2"), playing(hots));
        list.getAdapter().getView(20, null, list).findViewById(R.id.load_more_btn).performClick();
        Start.follow(hots, () -> list.getCount() > 21);
        assertEquals(22 + 1, list.getCount());
        ImageView background = hots.findViewById(R.id.play_bg_iv);
        Start.follow(hots, () -> background.getAnimation() != null);

        idle(1);
        hots.findViewById(R.id.playandpause).performClick();
        idle(0);
        assertNull(playing(hots));
        hots.findViewById(R.id.playandpause).performClick();
        idle(0);
        assertEquals(String.format(SONG, "al5/2"), playing(hots));

        hots.findViewById(R.id.playnextbtn).performClick();
        idle(0);
        assertEquals(String.format(SONG, "al3/4"), playing(hots));
        hots.findViewById(R.id.playlastbtn).performClick();
        idle(0);
        assertEquals(String.format(SONG, "al5/2"), playing(hots));
        key(hots, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(String.format(SONG, "al3/4"), playing(hots));
        key(hots, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(String.format(SONG, "al5/2"), playing(hots));
        key(hots, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, hots.findViewById(R.id.menubar).getVisibility());
        key(hots, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, hots.findViewById(R.id.menubar).getVisibility());

        hots.findViewById(R.id.playsinglebtn).performClick();
        assertEquals(1, FileUtil.getSharedPreferencesKey(hots, "play_mode", -1));
        idle(181);
        assertEquals(String.format(SONG, "al5/2"), playing(hots));
        hots.findViewById(R.id.playlistbtn).performClick();
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(180000, 0);
        failing.scheduleErrorAtOffset(10000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format(SONG, "al3/4")), failing);
        idle(181);
        assertEquals(String.format(SONG, "al3/4"), playing(hots));
        idle(10);
        assertEquals(String.format(SONG, "al1/3"), playing(hots));
        assertEquals(hots.getString(R.string.music_play_err) + " 旋木", ShadowToast.getTextOfLatestToast());
        // a song the system player cannot open goes to the other player (this CPU needs no codec download)
        FileUtil.setSharedPreferencesKey(hots, "isNeedDownloadSO", false);
        ShadowMediaPlayer.addException(DataSource.toDataSource(String.format(SONG, "al3/4")), new IOException("unreachable"));
        hots.findViewById(R.id.playlastbtn).performClick();
        idle(0);
        ViewGroup container = hots.findViewById(R.id.video_view);
        assertTrue(container.getChildAt(0) instanceof CustomBaiduCyberPlayer);
        hots.findViewById(R.id.playrandombtn).performClick();
        assertEquals(0, FileUtil.getSharedPreferencesKey(hots, "play_mode", -1));
        key(hots, KeyEvent.KEYCODE_BACK);
        assertTrue(hots.isFinishing());
    }

    /** A remote key, as the screen gets it. */
    static void key(Activity a, int code) {
        a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle(0);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
