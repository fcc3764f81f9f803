package com.baidu.sniffer;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SnifferTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final Sniffer sniffer = new Sniffer();

    @Test
    public void hostWithoutSnifferGivesNull() {
        assertNull(sniffer.sniffer(ctx, "http://www.example.com/v/1.html", "shd"));
    }
}
