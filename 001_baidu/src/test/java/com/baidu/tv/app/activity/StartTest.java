package com.baidu.tv.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.tv.app.widgets.indicator.TabPageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The start: splash, update offer declined, home screen with the five tabs and the server's home tiles. */
    @Test
    public void startShowsTheHomeScreen() throws Exception {
        LauncherActivity home = Start.launch();
        String[] tabs = {"视频", "音乐", "图片", "应用", "设置"};
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], ((TextView) home.findViewById(TabPageIndicator.tabIds[i])).getText().toString());
        }
        InputStream in = getClass().getResourceAsStream("/stubs/data/home.json");
        JSONArray items = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("page_items");
        for (int tab = 0; tab < 3; tab++) {
            List<String> tiles = Start.tiles(home.fragments.get(tab));
            List<String> expected = new ArrayList<String>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("tab").equals(new String[] {"VIDEO", "MUSIC", "PIC"}[tab])) {
                    expected.add(item.getJSONObject("query").getString("name"));
                }
            }
            assertEquals(tabs[tab], expected.size(), tiles.size());
            assertTrue(tabs[tab] + " " + tiles, tiles.contains(expected.get(0)));
        }
        assertEquals(10, Start.tiles(home.fragments.get(3)).size());
        assertTrue(Start.tiles(home.fragments.get(4)).contains("您有0条未读消息 消息中心"));
    }
}
