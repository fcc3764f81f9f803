package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.Screens;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.data.provider.DbFileTable;
import com.baidu.tv.service.PCSService;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Cloud;
import stubs.server.StubServer;

/** The developer screens the manifest declares, started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        StubServer.start();
    }

    /** Runs the request services the screens start and the main thread with its clock, until done. */
    private void run(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (PCSService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(PCSService.class, service).create().startCommand(0, 1);
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void videoTesterSniffsPlaysAndReportsEachSource() throws Exception {
        VideoTesterActivity tester = Robolectric.buildActivity(VideoTesterActivity.class,
                new Intent(app, VideoTesterActivity.class).putExtra("auto_start", true)).setup().get();
        IntentForResult[] play = new IntentForResult[1];
        run(() -> (play[0] = shadowOf(tester).getNextStartedActivityForResult()) != null);
        assertEquals(VideoPlayActivity.class.getName(), play[0].intent.getComponent().getClassName());
        assertTrue(play[0].intent.getBooleanExtra("VIDEO_TEST", false));
        String url = play[0].intent.getDataString();
        assertTrue(url, url.startsWith("http://img.example/v/"));

        // the player plays the source, 1280*720, and is left; what it writes goes back to the tester
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play[0].intent).setup().get();
        PlayerController controller = ReflectionHelpers.getField(player, "controller");
        Screens.run(player, () -> {
            Screens.surface(player.findViewById(R.id.video_cloud_player));
            return controller.getCurPlayerStatus() == controller.getPlayStatus();
        });
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("questionDialog")).getDialog()
                .getWindow().getDecorView(), "OK");
        int reports = Cloud.REPORTS.size();
        shadowOf(tester).receiveResult(play[0].intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        run(() -> Cloud.REPORTS.size() > reports);
        Map<String, String> report = Cloud.REPORTS.get(reports);
        assertEquals(url, report.get("play_url"));
        assertEquals("0 1280*720", report.get("error_code") + " " + report.get("rst"));
        // the next source is sniffed and played in turn
        run(() -> (play[0] = shadowOf(tester).getNextStartedActivityForResult()) != null);
        assertTrue(!url.equals(play[0].intent.getDataString()));
    }

    @Test
    public void fileListLoadsTheDefaultListIntoTheProviderAndClearsIt() throws Exception {
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class).setup().get();
        ListView list = (ListView) files.findViewById(android.R.id.list);
        files.findViewById(R.id.b_load).performClick();
        // the server's first page of pictures, shown with the adapter's loading row
        run(() -> list.getAdapter().getCount() == 21);
        Cursor rows = app.getContentResolver().query(DbFileTable.CONTENT_URI, null, null, null, null);
        assertEquals(20, rows.getCount());
        assertEquals(21, list.getAdapter().getCount());
        files.findViewById(R.id.b_clear_db).performClick();
        run(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void appUpdateShowsItsCheckButton() {
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) update.findViewById(android.R.id.content)).getChildAt(0);
        Button check = (Button) layout.getChildAt(0);
        assertEquals(update.getString(R.string.metro_item_setting_check), check.getText().toString());
        assertTrue(check.performClick());
    }
}
