package com.baidu.tv.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ResultReceiver;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.cache.DataCache;
import com.baidu.tv.requestmanager.PcsRequestManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The services other apps call: InterfaceService (a ResultReceiver answers) and InterfaceMessengerService. */
@RunWith(RobolectricTestRunner.class)
public class InterfaceServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private InterfaceMessengerService bound;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // the singletons hold the previous test's application
        for (Class<?> c : new Class<?>[] {CloudTvImpl.class, PcsRequestManager.class, AccountManager.class, DataCache.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        PackageInfo caller = new PackageInfo();
        caller.packageName = "com.haiertvbic.baiduCloudSpace";
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = caller.packageName;
        shadowOf(app.getPackageManager()).installPackage(caller);
    }

    /** Runs the PCSService that the request manager starts (Robolectric does not), collecting garbage, until the answer is there. */
    private void runRequests(BooleanSupplier answered) throws Exception {
        for (int i = 0; i < 1000 && !answered.getAsBoolean(); i++) {
            Intent request = shadowOf(app).getNextStartedService();
            if (request != null) {
                Robolectric.buildService(PCSService.class, request).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // the request manager holds its listeners weakly, and a collection may come at any time
            System.gc();
        }
    }

    /** Sends a command with its extras (name, value, ...) as the calling app does; returns the answer's "extra". */
    private String ask(String... extras) throws Exception {
        Bundle[] answer = new Bundle[1];
        Intent intent = new Intent(app, InterfaceService.class).putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultData;
            }
        });
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildService(InterfaceService.class, intent).create().startCommand(0, 1);
        runRequests(() -> answer[0] != null);
        return answer[0].getString("extra");
    }

    @Test
    public void answersQuotaListsAndStreams() throws Exception {
        AccountManager.getInstance(app).addUser("小明", "bduss-xm", "tok");

        assertEquals(2199023255552L, new JSONObject(ask("command", "quota")).getLong("quota"));
        JSONObject music = new JSONObject(ask("command", "list", "path", "/我的音乐"));
        assertEquals(3, music.getInt("total"));
        assertEquals("/我的音乐/将爱.mp3", music.getJSONArray("list").getJSONObject(0).getString("path"));
        JSONArray pictures = new JSONObject(ask("command", "stream", "type", "image")).getJSONArray("list");
        assertEquals(100, pictures.length());

        assertEquals("params err!", ask("command", "list"));
        assertEquals("params err!", ask("command", "stream"));
        assertEquals("params err!", ask());
    }

    @Test
    public void answersLoginAndLogout() throws Exception {
        AccountManager.getInstance(app).addUser("小明", "bduss-xm", "tok");

        assertEquals("{\"islogin\":true,\"username\":\"小明\"}", ask("command", "islogin"));
        assertEquals("logout success", ask("command", "logout"));
        assertEquals("{\"islogin\":false}", ask("command", "islogin"));
        assertEquals("no login", ask("command", "logout"));
    }

    @Test
    public void messengerSendsLetvListToRegisteredClients() throws Exception {
        // held, as the system holds a bound service
        bound = Robolectric.buildService(InterfaceMessengerService.class).create().get();
        Messenger service = new Messenger(bound.onBind(new Intent()));
        Message[] answer = new Message[1];
        Message register = Message.obtain(null, 1001);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer[0] = Message.obtain(msg);
            }
        });
        service.send(register);
        service.send(Message.obtain(null, 1003));
        runRequests(() -> answer[0] != null);

        assertEquals(1003, answer[0].what);
        JSONArray list = new JSONObject(answer[0].getData().getString("extra")).getJSONArray("list");
        assertEquals("letv", list.getJSONObject(0).getString("site"));
    }
}
