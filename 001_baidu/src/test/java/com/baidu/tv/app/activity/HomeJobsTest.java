package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.sapi2.AccountService;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.app.AppInfoManager;
import com.baidu.tv.app.activity.app.AppListActivity;
import com.baidu.tv.app.activity.app.FavoriteAppItemView;
import com.baidu.tv.app.activity.fragments.factory.MetroItemFactory;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.update.AppVersion;
import com.baidu.tv.app.update.UpdateManager;
import com.baidu.tv.app.util.Md5Utils;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.db.DatabaseHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The home screen's jobs, each from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File download = new File(Environment.getDataDirectory(), "data/" + app.getPackageName() + "/Cloud2TV");

    @Before
    public void fresh() {
        clean();
        // the singletons hold the previous test's screens and stores
        for (Class<?> c : new Class<?>[] {UpdateManager.class, AccountManager.class, DatabaseHelper.class,
                AppInfoManager.class, CloudTvImpl.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ReflectionHelpers.setStaticField(MetroItemFactory.class, "sInstance", null);
        com.baidu.sapi2.AccountManager.getInstance().logout();
        // the image loader keeps the first test's disc cache
        ImageLoader.getInstance().destroy();
        ReflectionHelpers.callInstanceMethod(app, "initImageLoader");
    }

    /** The update's download folder is the host's real /data: emptied before and after. */
    @After
    public void clean() {
        for (File f : download.exists() ? download.listFiles() : new File[0]) {
            f.delete();
        }
        download.delete();
    }

    private void installed(String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        AppVersion.loadFromContext(app);
    }

    /** The splash's update offer, or null when it went straight home (the started screen is then in next[0]). */
    private static DialogFragment splash(Intent[] next) throws Exception {
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class).setup().get();
        next[0] = Start.follow(hello, () -> hello.getFragmentManager().findFragmentByTag("dialog") != null);
        return (DialogFragment) hello.getFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void splashOffersANewerVersionAndInstallsItsCheckedPackage() throws Exception {
        StubServer.start();
        Intent[] next = new Intent[1];
        installed("1.0");
        DialogFragment offer = splash(next);
        assertEquals(View.VISIBLE, offer.getDialog().findViewById(R.id.cancel_btn).getVisibility());
        offer.getDialog().findViewById(R.id.cancel_btn).performClick();
        assertEquals(LauncherActivity.class.getName(), Start.follow(offer.getActivity(), () -> false).getComponent().getClassName());
        assertNull("offered once a day", splash(next));
        assertEquals(LauncherActivity.class.getName(), next[0].getComponent().getClassName());
        installed("2.1.0");
        assertNull(splash(next));
        assertEquals(LauncherActivity.class.getName(), next[0].getComponent().getClassName());

        // a package left from an older version does not stand in the new one's way
        download.mkdirs();
        Files.write(new File(download, "cloudtv-2.0.0.apk").toPath(), "old".getBytes());
        installed("0.9");
        DialogFragment forced = splash(next);
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.cancel_btn).getVisibility());
        forced.getDialog().findViewById(R.id.submit_btn).performClick();
        Intent install = Start.follow(forced.getActivity(), () -> false);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
        // a package whose MD5 begins with 0 passes the check too
        Files.write(new File(install.getData().getPath()).toPath(), "168".getBytes());
        assertTrue(Md5Utils.checkMd5("006f52e9102a8d3be2fe5614f42ba989", install.getData().getPath()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tile(LauncherActivity home, int tab, String text) {
        ViewGroup metro = home.fragments.get(tab).getMetroView();
        ArrayList<View> found = new ArrayList<View>();
        metro.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View tile = found.get(0);
        while (tile.getParent() != metro) {
            tile = (View) tile.getParent();
        }
        return tile;
    }

    private static String opened(LauncherActivity home, View tile) throws Exception {
        ShadowToast.reset();
        tile.performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        if (i == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder s = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Bundle extras = i.getExtras() == null ? new Bundle() : i.getExtras();
        for (String k : new TreeSet<String>(extras.keySet())) {
            s.append(' ').append(k).append('=').append(extras.get(k));
        }
        return s.toString();
    }

    @Test
    public void homeTilesOpenTheirScreensAndBackTwiceLeaves() throws Exception {
        LauncherActivity home = Start.launch();
        List<String> got = new ArrayList<String>();
        for (int tab = 0; tab < 3; tab++) {
            ViewGroup metro = home.fragments.get(tab).getMetroView();
            for (int i = 0; i < metro.getChildCount(); i++) {
                if (metro.getChildAt(i).hasOnClickListeners()) {
                    got.add(opened(home, metro.getChildAt(i)));
                }
            }
        }
        assertEquals(String.join("\n", "VideoListActivity category=0 name=电影 type=movie",
                "VideoListActivity category=0 name=电视剧 type=tv", "VideoListActivity category=0 name=综艺 type=show",
                "VideoListActivity category=0 name=动漫 type=cartoon", "VideoRecommendActivity category=1 name=推荐 type=movie",
                "LoginActivity category=2 name=网盘视频 type=diskv", "VideoFavoriteActivity category=0 name=收藏 type=favv",
                "VideoHistoryActivity category=0 name=最近观看 type=lastv", "SearchActivity category=0 name=搜索 type=searchv",
                app.getString(R.string.text_building), "MusicPlayActivity category=2 id=1 isdetail=true name=新歌榜",
                "MusicPlayActivity category=2 id=2 isdetail=true name=热歌榜", "MusicListActivity category=3 name=热门歌手 type=3",
                "MusicListActivity category=1 name=专辑 type=4", "LoginActivity category=0 name=网盘音乐 type=5", "null",
                "LoginActivity category=0 name=网盘图片", "null", "null"), String.join("\n", got));
        tile(home, 0, "电影").requestFocus();
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.launcher_pager)).setCurrentItem(1);
        assertTrue(tile(home, 1, "新歌榜").hasFocus());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void accountTileShowsTheTvAndTheAccountSignedInFromItAndLogsOut() throws Exception {
        StubServer.start();
        AccountService.getInstance().addAccount("tileuser", "13900139000", "secret123");
        LauncherActivity home = Start.launch();
        View account = tile(home, 4, Build.MODEL);
        TextView quota = account.findViewById(R.id.metro_item_account_quota);
        TextView nickname = account.findViewById(R.id.metro_item_nickname);
        // the TV's id comes with the push bind's registration, after the tile is built
        Start.follow(home, () -> DatabaseHelper.getInstance(app).get("tv_id") != null && nickname.getText().length() > 0);
        String tv = DatabaseHelper.getInstance(app).get("tv_id");
        assertEquals(Build.MODEL + tv, ((TextView) account.findViewById(R.id.metro_item_tv)).getText().toString());
        assertEquals("未登录 ", nickname.getText() + " " + quota.getText());
        account.performClick();
        Intent login = Start.follow(home, () -> false);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("from", false));
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(home);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText("tileuser");
        ((EditText) screen.findViewById(R.id.password)).setText("secret123");
        screen.findViewById(R.id.login).performClick();
        Start.follow(screen, screen::isFinishing);
        instrumentation.callActivityOnResume(home);
        // the avatar's address is told while its load waits
        ImageLoader.getInstance().pause();
        Start.follow(home, () -> "tileuser".equals(nickname.getText().toString()) && quota.getText().length() > 0);
        assertEquals("tileuser", nickname.getText().toString());
        assertTrue(quota.getText().toString().matches(".+/.+"));
        assertEquals("http://img.example/sys/portrait/item/" + AccountManager.getInstance(app).getCurrentUser().getPortrait(),
                ImageLoader.getInstance().getLoadingUriForView((ImageView) account.findViewById(R.id.metro_item_avatar)).replaceAll("_\\d+x\\d+$", ""));
        ImageLoader.getInstance().resume();
        account.performClick();
        idle();
        Fragment confirm = home.getSupportFragmentManager().findFragmentByTag("questionDialog");
        confirm.getView().findViewById(R.id.submit_btn).performClick();
        Start.follow(home, () -> "未登录".equals(nickname.getText().toString()) && quota.getText().length() == 0);
        assertFalse(com.baidu.sapi2.AccountManager.getInstance().isLogin());
        assertNull(AccountManager.getInstance(app).getCurrentUser());
        assertEquals("未登录 ", nickname.getText() + " " + quota.getText());
    }

    private static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    private static View dialog(LauncherActivity home, String tag) {
        return ((android.support.v4.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void settingsTiles() throws Exception {
        LauncherActivity home = Start.launch();
        // the copyright notice, first shown with the home data
        View notice = dialog(home, "questionDialog");
        assertEquals("http://portal.example/assets/notice/duty.html", qr((ImageView) notice.findViewById(R.id.qrimage)));
        notice.findViewById(R.id.copyright_link).performClick();
        idle();
        assertEquals("http://portal.example/assets/notice/duty.html",
                shadowOf(((android.webkit.WebView) dialog(home, "aboutDialog").findViewById(R.id.webview))).getLastLoadedUrl());
        notice.findViewById(R.id.submit_btn).performClick();
        assertTrue(DatabaseHelper.getInstance(app).getBoolean("copyright"));
        assertTrue(DatabaseHelper.getInstance(app).getBoolean("displayed"));

        tile(home, 4, app.getString(R.string.metro_item_setting_about)).performClick();
        idle();
        assertEquals("http://tv.example/assets/notice/protocal.html",
                shadowOf(((android.webkit.WebView) dialog(home, "aboutDialog").findViewById(R.id.webview))).getLastLoadedUrl());

        tile(home, 4, app.getString(R.string.metro_item_setting_comment)).performClick();
        idle();
        assertEquals("http://portal.example/assets/notice/feedback.html", qr((ImageView) dialog(home, "FeedbackDialog").findViewById(R.id.imageview)));

        // the splash's check found 2.1.0: the tile offers it again
        tile(home, 4, app.getString(R.string.metro_item_setting_update)).performClick();
        idle();
        assertTrue(home.getFragmentManager().findFragmentByTag("dialog").isAdded());

        File cache = new File(app.getCacheDir(), "uil-images");
        cache.mkdirs();
        java.nio.file.Files.write(new File(cache, "x").toPath(), new byte[3 << 20]);
        View clear = tile(home, 4, app.getString(R.string.metro_item_setting_clear));
        clear.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(app.getString(R.string.metro_item_setting_cache) + " 0K",
                ((TextView) clear.findViewById(R.id.launcher_metro_item_title)).getText().toString());

        PushManager.deliver(app, "{\"action\":\"msg2tv\",\"param\":\"{\\\"date\\\":\\\"2026-12-12\\\",\\\"msg\\\":\\\"hello tv\\\"}\"}", null);
        idle();
        View messages = tile(home, 4, app.getString(R.string.metro_item_setting_message));
        assertEquals("您有1条未读消息", ((TextView) messages.findViewWithTag("messagebox")).getText().toString());
        messages.performClick();
        idle();
        ListView list = (ListView) dialog(home, "msgDialog").findViewById(R.id.msg_list);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        idle();
        dialog(home, "questionDialog").findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("您有0条未读消息", ((TextView) messages.findViewWithTag("messagebox")).getText().toString());
    }

    @Test
    public void networkLostShowsItsToast() throws Exception {
        Start.launch();
        shadowOf((ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertEquals(app.getString(R.string.net_state_no), ShadowToast.getTextOfLatestToast());
    }

    private static View app(AppListActivity list, String pkg) {
        View item = list.getWindow().getDecorView().findViewWithTag(pkg);
        item.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return item;
    }

    @Test
    public void anEmptySlotIsFilledFromTheAppListAndTheBarActsOnTheApp() throws Exception {
        String pkg = "org.example.game";
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        LauncherActivity home = Start.launch();
        ViewGroup apps = home.fragments.get(3).getMetroView();
        View slot = apps.getChildAt(0) instanceof FavoriteAppItemView ? apps.getChildAt(0) : apps.getChildAt(1);
        slot.performClick();
        Intent manage = Start.follow(home, () -> false);
        assertEquals(2, manage.getIntExtra("isappmanager", 0));
        org.robolectric.android.controller.ActivityController<AppListActivity> c =
                Robolectric.buildActivity(AppListActivity.class, manage).setup();
        AppListActivity list = c.get();
        View bar = list.findViewById(R.id.bottom_layout);
        app(list, pkg).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.findViewById(R.id.btn_fav).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        app(list, pkg).performClick();
        assertEquals(app.getString(R.string.app_activity_bottom_unfavorite), ((TextView) list.findViewById(R.id.btn_fav)).getText().toString());
        list.findViewById(R.id.btn_open).performClick();
        assertEquals(pkg, Start.follow(list, () -> false).getComponent().getPackageName());
        app(list, pkg).performClick();
        list.findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = Start.follow(list, () -> false);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + pkg, uninstall.getDataString());
        list.onBackPressed();
        c.pause().stop().destroy();
        assertEquals(pkg, slot.getTag());
        assertTrue(Start.tiles(home.fragments.get(3)).contains(AppInfoManager.getInstance(app).getInstallAppName(pkg)));
        slot.performClick();
        assertEquals(pkg, Start.follow(home, () -> false).getComponent().getPackageName());

        tile(home, 3, app.getString(R.string.metro_item_video_app_all)).performClick();
        AppListActivity all = Robolectric.buildActivity(AppListActivity.class, Start.follow(home, () -> false)).setup().get();
        app(all, pkg).performClick();
        assertEquals(pkg, Start.follow(all, () -> false).getComponent().getPackageName());
    }

    private static void key(SearchActivity s, int id) throws Exception {
        s.findViewById(id).performClick();
        Start.follow(s, () -> s.findViewById(R.id.search_progress_layout).getVisibility() == View.GONE);
    }

    private static void key(SearchActivity s, String letter) throws Exception {
        ArrayList<View> found = new ArrayList<View>();
        s.findViewById(R.id.search_keyborad_layout).findViewsWithText(found, letter, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Start.follow(s, () -> s.findViewById(R.id.search_progress_layout).getVisibility() == View.GONE);
    }

    private static List<String> suggestions(SearchActivity s) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < s.keywords.size(); i++) {
            titles.add(s.keywords.get(i).getTitle());
        }
        return titles;
    }

    @Test
    public void searchEditsAskForSuggestionsAndAResultOpensItsDetail() throws Exception {
        LauncherActivity home = Start.launch();
        tile(home, 0, app.getString(R.string.metro_item_video_search)).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, Start.follow(home, () -> false)).setup().get();
        Start.follow(s, () -> !s.keywords.isEmpty());
        TextView input = s.findViewById(R.id.search_input);
        key(s, "X");
        key(s, "Y");
        assertEquals("XY", input.getText().toString());
        assertTrue(suggestions(s).toString(), suggestions(s).contains("西游降魔篇") && suggestions(s).contains("大话西游"));
        int xy = s.keywords.size();
        key(s, R.id.backspace_btn);
        assertEquals("X", input.getText().toString());
        assertTrue(s.keywords.size() > xy);
        key(s, "Y");
        s.findViewById(R.id.search_btn_layout).performClick();
        TextView title = s.findViewById(R.id.search_result_title);
        Start.follow(s, () -> title.getText().length() > 0);
        ListView results = s.findViewById(R.id.search_result_list);
        View header = results.getAdapter().getView(0, null, results);
        assertEquals(app.getString(R.string.search_result_title, "XY", xy), title.getText().toString());
        header.findViewById(R.id.itemlayout1).performClick();
        Intent detail = Start.follow(s, () -> false);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBundleExtra("extra").getString("sid").length() > 0);
        s.onBackPressed();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ctrl_layout).getVisibility());
        s.keywordsList.performItemClick(null, 1, 1);
        Start.follow(s, () -> title.getText().toString().contains(suggestions(s).get(1)));
        s.onBackPressed();
        assertFalse(s.isFinishing());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void aSearchAskedBeforeTheSuggestionsCameLeavesTheKeysWorking() throws Exception {
        LauncherActivity home = Start.launch();
        tile(home, 0, app.getString(R.string.metro_item_video_search)).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, Start.follow(home, () -> false)).setup().get();
        Start.follow(s, () -> !s.keywords.isEmpty());
        ArrayList<View> found = new ArrayList<View>();
        s.findViewById(R.id.search_keyborad_layout).findViewsWithText(found, "X", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        s.findViewById(R.id.search_btn_layout).performClick();
        ListView results = s.findViewById(R.id.search_result_list);
        Start.follow(s, () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        s.onBackPressed();
        key(s, "Y");
        assertEquals("XY", ((TextView) s.findViewById(R.id.search_input)).getText().toString());
    }
}
