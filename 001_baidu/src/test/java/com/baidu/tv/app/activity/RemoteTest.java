package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.baidu.android.pushservice.PushManager;
import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.Cloud2TVApplication;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.Screens;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.activity.video.refactor.input.PlayerController;
import com.baidu.tv.baidutvhelper.service.NetService;
import com.baidu.tv.data.db.DatabaseHelper;
import com.baidu.tv.data.db.green.MessageStore;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

/** The phone's ways in: push messages, the web app's login handshake on port 10001, the remote control on 9181. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * What a new process has: no web-login routes (the listening socket is kept: the JVM is one), only this
     * application subscribed; a new install stores nothing.
     */
    private void newProcess(boolean install) {
        ((Map<?, ?>) ReflectionHelpers.getField(Cloud2TVApplication.getHttpServer(), "mActions")).clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(app);
        ReflectionHelpers.setField(app, "pushId", null);
        if (install) {
            ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
            ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        }
    }

    private static String ask(int port, String query) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String webApp(String data) throws Exception {
        return ask(10001, "callback=cb&data=" + URLEncoder.encode(data, "UTF-8"));
    }

    private Intent started(Class<?> screen) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            Thread.sleep(next == null ? 20 : 0);
        }
        return null;
    }

    @Test
    public void bindRegistersTheTvAndStartsTheWebLoginAlsoOnALaterStart() throws Exception {
        for (boolean install : new boolean[] {true, false}) {
            newProcess(install);
            Start.launch();
            String pushId = app.getSharedPreferences("pushservice_stub", 0).getString("user_id", null);
            DatabaseHelper db = DatabaseHelper.getInstance(app);
            assertEquals(pushId, db.get("device_id"));
            String tv = db.get("tv_id");
            assertTrue(tv, tv.matches("1\\d{5}"));
            assertEquals("cb({\"tv_id\":" + tv + ", \"dv\":\"" + pushId + "\", \"model\":\"" + Build.MODEL + tv
                    + "\",\"login\":0})", webApp("{}"));
        }
    }

    @Test
    public void pushMessagesRunTheirCommands() throws Exception {
        StubServer.start();
        String[][] sent = {
            {"play2tv", "{\"sid\":\"2_201\",\"episode\":\"2\"}", "video.refactor.VideoPlayActivity"},
            {"image2tv", "{\"path\":\"http://img.example/p/red.png\"}", "picture.ImageRemoteActivity"},
            {"push_movie", "{\"msg\":\"新片\",\"sid\":\"1_101\"}", "PushMovieAlertDialogActivity"},
            {"update2tv", "", "PushUpdateAlertDialogActivity"},
            {"helper_push", "{\"sid\":\"2_201\",\"type\":\"tv\",\"episode\":\"3\"}", "video.VideoDetailActivity"},
            {"testplay2tv", "{\"sid\":\"1_101\"}", null},
            {"msg2tv", "{\"date\":\"2014-01-01\",\"msg\":\"你好\"}", null},
        };
        for (String[] m : sent) {
            PushManager.deliver(app, "{\"action\":\"" + m[0] + "\",\"param\":" + (m[1].isEmpty() ? "\"\"" : m[1]) + "}", null);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(m[0], m[2] == null ? null : "com.baidu.tv.app.activity." + m[2],
                    next == null ? null : next.getComponent().getClassName());
            Bundle extra = next == null ? null : next.getBundleExtra("extra");
            if (m[0].equals("play2tv")) {
                assertEquals("2_201 3 2", extra.getString("sid") + " " + extra.getInt("media") + " " + extra.getInt("e_index"));
                // with no site given, the episode plays from one of the video's sources
                ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(600000, 0));
                VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, next).setup().get();
                PlayerController player = ReflectionHelpers.getField(play, "controller");
                Start.follow(play, () -> {
                    Screens.surface(play.findViewById(R.id.video_cloud_player));
                    return player.getCurPlayerStatus() == player.getPlayStatus();
                });
                assertTrue(ReflectionHelpers.getField(player.getPlayer(), "strVideoPath").toString().contains("/2_201/2/"));
            } else if (m[0].equals("image2tv")) {
                assertEquals("http://img.example/p/red.png", next.getStringExtra("path"));
            } else if (m[0].equals("push_movie")) {
                assertEquals("新片 1_101", next.getStringExtra("msg") + " " + next.getStringExtra("sid"));
            } else if (m[0].equals("helper_push")) {
                assertEquals("2_201 tv 3 true", extra.getString("sid") + " " + extra.getString("type") + " "
                        + extra.getInt("push_episode") + " " + extra.getBoolean("push_auto_play"));
            }
        }
        assertTrue(ShadowToast.showedToast("你好"));
        assertEquals("你好", MessageStore.selectAll(app).get(0).getMessage());
    }

    @Test
    public void webAppLoginHandshake() throws Exception {
        newProcess(true);
        Start.launch();
        String nobody = webApp("{\"login\":0}");
        assertTrue(nobody, nobody.endsWith("\"login\":0})") && !nobody.contains("uid"));

        // an account saved earlier stays when the phone's replaces the current one
        AccountManager.getInstance(app).addUser("older", "bduss-o", "tok-o");
        UserInfo user = new UserInfo();
        user.setUID("7");
        user.setNickname("tv");
        user.setBduss("B7");
        AccountManager.getInstance(app).addUser(user);
        assertTrue(webApp("{\"login\":1}").contains("\"uid\":\"7\", \"model\""));
        // the phone asks for the TV's account: the TV asks its user
        for (int button : new int[] {R.id.submit_btn, R.id.cancel_btn}) {
            FutureTask<String> asked = new FutureTask<String>(() -> webApp("{\"login\":0}"));
            new Thread(asked).start();
            try {
                AlertDialogActivity dialog = Robolectric.buildActivity(AlertDialogActivity.class,
                        started(AlertDialogActivity.class)).setup().get();
                ((DialogFragment) dialog.getSupportFragmentManager().findFragmentByTag("questionDialog")).getDialog()
                        .findViewById(button).performClick();
                assertEquals(button == R.id.submit_btn, asked.get(10, TimeUnit.SECONDS).contains("\"bduss\":\"B7\""));
            } finally {
                // the server waits for an answer on the thread all of its requests share
                DatabaseHelper.getInstance(app).put("allow_login", "0");
            }
        }
        // the phone's own account replaces the TV's
        assertTrue(webApp("{\"login\":1,\"bduss\":\"P1\"}").contains("\"login\":1"));
        assertEquals("older", AccountManager.getInstance(app).getCurrentUser().getNickname());
        assertEquals(1, AccountManager.getInstance(app).getUsers().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("帐号已切换至手机帐号"));
    }

    @Test
    public void remotePlayOpensTheDetailAndPlaysTheEpisode() throws Exception {
        StubServer.start();
        // Cloud2TVApplication.onCreate started it
        ServiceController<NetService> service = Robolectric.buildService(NetService.class,
                shadowOf(app).getNextStartedService()).create();
        try {
            assertEquals("{\"code\":200,\"msg\":\"finished\"}", ask(9181, "action=play&sid=2_201&episode=3&type=tv"));
        } finally {
            service.destroy();
        }
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                started(VideoDetailActivity.class)).setup().get();
        Start.follow(detail, () -> detail.getSupportFragmentManager().findFragmentByTag("DetailDialog") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent play = started(com.baidu.tv.app.activity.video.refactor.VideoPlayActivity.class);
        Bundle extra = play.getBundleExtra("extra");
        assertEquals("2_201 3 3", extra.getString("sid") + " " + extra.getInt("media") + " " + extra.getInt("e_index"));
        assertFalse(extra.getString("site").isEmpty());
    }
}
