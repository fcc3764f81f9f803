package com.baidu.tv.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.data.model.temp.video.VideoPlaySource;
import com.baidu.tv.data.provider.DbFileTable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request pipeline's own rules: list rows go to the provider unless the caller turns that off; failures. */
@RunWith(RobolectricTestRunner.class)
public class PipelineTest extends ApiTestBase {

    @Test
    public void defaultListFillsTheProvider() throws Exception {
        // FileListActivity reads the first page of pictures from the provider
        Answer answer = call(l -> api.getDefaultList("token", l));
        assertNull(answer.error);
        assertNull(answer.bundle);
        try (Cursor c = app.getContentResolver().query(DbFileTable.CONTENT_URI, DbFileTable.PROJECTION,
                "category = ?", new String[] {"3"}, "path")) {
            assertEquals(20, c.getCount());
            c.moveToFirst();
            assertEquals("/我的照片/2012/森林.bmp", c.getString(1));
        }
    }

    @Test
    public void snifferAnswer() throws Exception {
        ArrayList<PlaySource> sources = call(l -> api.getVideoEpisode("", l, "1_101", "asc")).bundle
                .getParcelableArrayList("com.baidu.tv.result.video.episode");
        String sniffer = sources.get(0).getPages().get(0).getSniffer();
        VideoPlaySource source = call(l -> api.snifferVideo(3, l, sniffer)).bundle
                .getParcelable("com.baidu.tv.result.video.sniffer");
        assertEquals("http://img.example/v/1_101/1/" + sources.get(0).getName() + ".mp4", source.getVideo_source_url());
        // a page the server sniffer does not know: its answer is not JSON, and the listener gets no result
        Answer answer = call(l -> api.snifferVideo(3, l, sniffer.substring(0, sniffer.indexOf("src=") + 4) + "none"));
        assertNull(answer.error);
        assertNull(answer.bundle);
    }

    @Test
    public void failures() throws Exception {
        // a request type with no operation
        assertEquals("data", call(l -> api.getVideoPlaySource("", l, "1_101")).error);
        // an unknown video: the server has no page for it
        assertEquals("connection 404", call(l -> api.getVideoDetail(null, null, l, "9_999")).error);
    }
}
