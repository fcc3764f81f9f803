package sniffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The app's sniffer manager calls the plug-in built from 002_sniffer, against the video sites' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SnifferManagerTest {

    @Test
    public void sniffsASitePageThroughThePlugin() throws Exception {
        StubServer.start();
        SnifferManager manager = SnifferManager.getInstance(RuntimeEnvironment.getApplication());

        JSONObject rates = new JSONObject(manager.sniffer("http://www.letv.com/ptv/vplay/20001.html", "shd"));
        assertEquals("http://www.letv.com/media/20001_1300.mp4", rates.getString("shd"));
        assertEquals("http://www.letv.com/media/20001_1080p.mp4", rates.getString("fhd"));
    }

    @Test
    public void localPluginServesSourcesUpToItsVersionAndItsSites() {
        SnifferManager manager = SnifferManager.getInstance(RuntimeEnvironment.getApplication());

        assertEquals(3, manager.localJarCode());
        assertTrue(manager.checkJarUpdate(3));
        assertFalse(manager.checkJarUpdate(4));
        assertTrue(manager.checkSupport("Letv"));
        assertFalse(manager.checkSupport("flvcd"));
    }
}
