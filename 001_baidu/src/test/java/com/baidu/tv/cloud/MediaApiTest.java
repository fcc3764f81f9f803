package com.baidu.tv.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.data.model.MusicMulList;
import com.baidu.tv.data.model.MusicSpecialOrList;
import com.baidu.tv.data.model.SearchShooterGzip;
import com.baidu.tv.data.model.SubtitleInfo;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.data.model.temp.pcs.PCSFileList;
import com.baidu.tv.data.model.temp.search.SearchKeywordInfo;
import com.baidu.tv.data.model.temp.search.SearchResultInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's cloud disk, music, pictures, search and subtitles. */
@RunWith(RobolectricTestRunner.class)
public class MediaApiTest extends ApiTestBase {

    @Test
    public void diskFiles() throws Exception {
        AccountManager.getInstance(app).addUser("user", "bduss-1", "bds-1");
        PCSFileList list = call(l -> api.getPcsFileList("video", "/我的视频", "desc", "time", 0, 40, "", l)).bundle
                .getParcelable("com.baidu.tv.result.pcs.list");
        assertEquals("/我的视频/家庭录像", list.getItems().get(0).getPath());
        assertEquals(1, list.getItems().get(0).getIsdir());
    }

    @Test
    public void music() throws Exception {
        MusicMulList artists = call(l -> api.getCategoryMulList("t", l, 40, 3)).bundle
                .getParcelable("com.baidu.tv.extra.list.result");
        assertEquals("周杰伦", artists.getMultilist().get(0).getName());

        MusicSpecialOrList albums = call(l -> api.getMusicList(null, l, 0, 10, 4, MusicCategory.Special)).bundle
                .getParcelable("com.baidu.tv.extra.list.result");
        assertEquals("十二新作", albums.getSongs().get(0).getName());

        MusicSpecialOrList album = call(l -> api.getPlayListOfMusic("", l, MusicCategory.Album, "al1", 0, 20)).bundle
                .getParcelable("com.baidu.tv.extra.list.result");
        assertEquals(5, album.getSongs().size());
        assertEquals("四季列车", album.getSongs().get(0).getName());
    }

    @Test
    public void pictures() throws Exception {
        ArrayList<File> stream = call(l -> api.getPicStreamList("token", "/", 0, 10, l)).bundle
                .getParcelableArrayList("com.baidu.tv.result.list");
        assertEquals("/风景.jpg", stream.get(0).getPath());
        ArrayList<File> folder = call(l -> api.getList("token", "/我的照片", 0, 10, l)).bundle
                .getParcelableArrayList("com.baidu.tv.result.list");
        assertEquals("/我的照片/2012", folder.get(0).getPath());
        assertTrue(folder.get(0).isIsdir());
    }

    @Test
    public void search() throws Exception {
        SearchKeywordInfo keywords = call(l -> api.getSearchKeywords(l, "xyx", 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.search.keywords");
        assertEquals("西游降魔篇", keywords.getItems().get(0).getTitle());

        SearchResultInfo results = call(l -> api.getSearchResult(l, "泰囧", 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.search.results");
        assertEquals("1_105", results.getItems().get(0).getSid());
        assertEquals(1, results.getItems().get(0).getCategory_id());
    }

    @Test
    public void subtitles() throws Exception {
        ArrayList<SubtitleInfo> own = call(l -> api.extractSubtitle("/我的视频/一代宗师.rmvb", l)).bundle
                .getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
        assertEquals("/我的视频/一代宗师.srt", own.get(0).getPath());

        ArrayList<SearchShooterGzip> found = call(l -> api.searchShooter("/我的视频/西游降魔篇.mp4", l)).bundle
                .getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
        assertEquals(2, found.size());
        ArrayList<SubtitleInfo> files = call(l -> api.searchShooterDownload(found.get(1).getFileid(), l)).bundle
                .getParcelableArrayList("com.baidu.tv.extra.subtitleinfo");
        assertEquals("西游降魔篇.chs.ass", files.get(1).getTitle());
    }
}
