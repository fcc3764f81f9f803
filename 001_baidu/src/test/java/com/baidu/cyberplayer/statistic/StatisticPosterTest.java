package com.baidu.cyberplayer.statistic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.baidu.cyberplayer.common.util.DeviceId;

import stubs.server.StubServer;
import stubs.server.Web;

@RunWith(RobolectricTestRunner.class)
public class StatisticPosterTest {

    @Test
    public void recordsReachTheServerAsBase64OfTheMarkedGzip() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        StatisticPoster.setDeveloperAK("test-ak");
        int before = Web.STATISTICS.size();

        StatisticPoster.getInstance(context).sendStatisticData();
        for (int i = 0; i < 100 && Web.STATISTICS.size() == before; i++) {
            Thread.sleep(50);
        }

        Map<String, String> upload = Web.STATISTICS.get(before);
        assertEquals("androidlog", upload.get("method"));
        assertEquals("test-ak", upload.get("ak"));
        assertEquals(DeviceId.getDeviceID(context), upload.get("uuid"));
        assertEquals("Android", upload.get("platform"));
        byte[] data = Base64.decode(upload.get("records"), Base64.DEFAULT);
        assertEquals("u{", new String(data, 0, 2, "US-ASCII"));
        data[0] = (byte) 0x1f;
        data[1] = (byte) 0x8b;
        JSONObject record = new JSONObject(new String(new GZIPInputStream(new ByteArrayInputStream(data)).readAllBytes(), "UTF-8"));
        assertEquals("1.1", record.getString("01"));
        JSONObject pub = record.getJSONObject("02");
        assertEquals(DeviceId.getDeviceID(context), pub.getJSONObject("01").getString("04"));
        assertEquals("com.baidu.tv.app", pub.getJSONObject("02").getString("01"));
    }
}
