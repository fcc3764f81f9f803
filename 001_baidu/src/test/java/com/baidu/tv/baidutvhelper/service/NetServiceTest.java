package com.baidu.tv.baidutvhelper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.baidu.tv.input.TVInputService;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The phone's remote control on port 9181, with the outside input app's stand-in bound. */
@RunWith(RobolectricTestRunner.class)
public class NetServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TVInputService input = new TVInputService();
    private ServiceController<NetService> service;

    @Before
    public void startAsTheAppDoes() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.baidu.tv.baidutvcontrol", "com.baidu.tv.input.TVInputService"), input.onBind(null));
        // Cloud2TVApplication.onCreate started it
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NetService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(NetService.class, start).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        service.destroy();
    }

    private static String ask(String query) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:9181/?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int code(String query) throws Exception {
        return new JSONObject(ask(query)).getInt("code");
    }

    @Test
    public void answersStateKeysAndErrors() throws Exception {
        JSONObject alive = new JSONObject(ask("action=isalive")).getJSONObject("data");
        assertEquals(Build.MODEL, alive.getString("devicename"));
        assertTrue(alive.getString("ip").endsWith(":9181"));
        assertEquals("true", new JSONObject(ask("action=imequery")).getJSONObject("data").getString("isready"));

        assertEquals(200, code("action=keyevent&keycode=enter"));
        assertEquals(200, code("action=keyevent&keycode=back"));
        assertEquals(-1, code("action=keyevent&keycode=jump"));
        assertEquals(Arrays.asList(23, 4), input.keys);

        assertEquals("error action", ask(""));
        assertEquals("cb({\"code\":-119,\"msg\":\"finished\"})", ask("action=reboot&callback=cb"));
    }

    @Test
    public void playsStartsAppsAndShowsToasts() throws Exception {
        assertEquals(200, code("action=play&sid=42&episode=3&type=2"));
        Intent play = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.baidu.tv.app.interact", play.getAction());
        assertEquals("{\"action\":\"helper_push\",\"param\":{\"sid\":\"42\",\"type\":\"2\",\"episode\":\"3\"}}",
                play.getStringExtra("message"));
        assertEquals(-111, code("action=play"));

        assertEquals(200, code("action=startapp&app=com.baidu.tv.app"));
        assertEquals("com.baidu.tv.app.activity.HelloActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-118, code("action=startapp"));

        String hello = URLEncoder.encode(URLEncoder.encode(URLEncoder.encode("你好", "UTF-8"), "UTF-8"), "UTF-8");
        assertEquals(200, code("action=showtoast&link=true&content=" + hello));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("你好"));
        assertTrue(ShadowToast.showedToast("百度电视助手已连接"));
    }
}
