package com.baidu.sniffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The plug-in against the video sites' stand-in (stubs/src/main/resources/stubs/data/sites.json). */
@RunWith(RobolectricTestRunner.class)
public class SnifferTest {
    private static final String QQ = "http://v.qq.com/cover/r/river.html";
    private static final String LETV = "http://www.letv.com/ptv/vplay/20001.html";
    private static final String YOUKU_M3U8 = "http://v.youku.com/player/getM3U8/vid/%s/type/%s/ts/\\d+/v.m3u8";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Sniffer sniffer = new Sniffer();

    private Map<String, String> sniff(String page) throws Exception {
        JSONObject o = new JSONObject(sniffer.sniffer(ctx, page, "shd"));
        Map<String, String> map = new TreeMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext();) {
            String k = it.next();
            map.put(k, o.getString(k));
        }
        return map;
    }

    @Test
    public void qqWritesThePlaylistOfTheRateAndGivesItsLocalAddress() throws Exception {
        File old = new File(ctx.getFilesDir(), "sd.m3u8");
        Files.writeString(old.toPath(), "#EXTM3U");

        assertEquals(Map.of("shd", "http://localhost:10001/getM3U8?rate=shd"), sniff(QQ));
        assertFalse(old.exists());
        assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:300\n#EXT-X-VERSION:3\n"
                + "#EXTINF:300,\nhttp://vv.video.qq.com/media/r0014river.shd.1.mp4?vkey=9C1F0A\n"
                + "#EXTINF:45.5,\nhttp://vv.video.qq.com/media/r0014river.shd.2.mp4?vkey=9C1F0A\n#EXT-X-ENDLIST",
                Files.readString(new File(ctx.getFilesDir(), "shd.m3u8").toPath()));
    }

    @Test
    public void eachSiteGivesThePlayAddressesOfItsData() throws Exception {
        assertEquals(Map.of("fhd", "http://www.letv.com/media/20001_1080p.mp4", "shd", "http://www.letv.com/media/20001_1300.mp4",
                "sd", "http://www.letv.com/media/20001_350.mp4"), sniff(LETV));
        assertEquals(Map.of("hd", "http://cache.m.iqiyi.com/media/310042/v.m3u8"), sniff("http://www.iqiyi.com/v_19rrhaaa.html"));
        assertEquals(Map.of("hd", "http://data.video.qiyi.com/media/3KQD9A.mp4"), sniff("http://v.pps.tv/play_3KQD9A.html"));
        assertEquals(Map.of("shd", "http://tv.sohu.com/media/1604288_high.mp4"), sniff("http://tv.sohu.com/20140301/n396041.shtml"));
        assertEquals(Map.of("sd", "http://v2.tudou.com/media/1286809964.mp4?area=64222&hd=2"),
                sniff("http://www.tudou.com/programs/view/k8bLd0R2/"));
        // flvcd gives the bare address of the page named in its url parameter
        assertEquals("http://www.letv.com/media/20001_1300.mp4",
                sniffer.sniffer(ctx, "http://flvcd.com/?url=" + URLEncoder.encode(LETV, "UTF-8"), "shd"));
        // youku, and tudou pages with a youku vcode, give youku's m3u8 addresses
        String[][] m3u8 = {{"http://v.youku.com/v_show/id_XMjE1.html", "215003"}, {"http://www.tudou.com/albumplay/Pq3x/Zm7y.html", "XNjU4MTk2"}};
        for (String[] page : m3u8) {
            Map<String, String> map = sniff(page[0]);
            assertEquals(3, map.size());
            assertTrue(map.get("sd").matches(String.format(YOUKU_M3U8, page[1], "flv")));
            assertTrue(map.get("hd").matches(String.format(YOUKU_M3U8, page[1], "mp4")));
            assertTrue(map.get("shd").matches(String.format(YOUKU_M3U8, page[1], "hd2")));
        }
    }

    @Test
    public void pagesTheSitesDoNotKnowGiveAnEmptyMapOrNothing() {
        String[][] pages = {{"http://v.qq.com/cover/x/none.html", "{}"}, {"http://www.letv.com/ptv/vplay/1.html", "{}"},
            {"http://www.iqiyi.com/v_none.html", ""}, {"http://v.pps.tv/play_NONE.html", "{}"},
            // a pps page whose data address does not answer
            {"http://v.pps.tv/play_7GONE.html", "{\"hd\":null}"},
            {"http://tv.sohu.com/none.shtml", ""}, {"http://www.tudou.com/programs/view/none/", "{}"},
            {"http://v.youku.com/v_show/id_none.html", "{}"}, {"http://flvcd.com/?url=http%3A%2F%2Fv.youku.com%2Fnone.html", ""}};
        for (String[] page : pages) {
            assertEquals(page[0], page[1], sniffer.sniffer(ctx, page[0], "shd"));
        }
        assertNull(sniffer.sniffer(ctx, "http://www.example.com/v/1.html", "shd"));
    }

    @Test
    public void supportAndRates() {
        assertTrue(sniffer.isSupport("QQ"));
        assertFalse(sniffer.isSupport("flvcd"));
        assertArrayEquals(new String[] {"sd", "shd"}, sniffer.getRates(ctx, QQ));
    }
}
