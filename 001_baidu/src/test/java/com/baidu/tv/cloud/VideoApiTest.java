package com.baidu.tv.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.tv.data.model.Homepage;
import com.baidu.tv.data.model.temp.HomePageEnum;
import com.baidu.tv.data.model.temp.video.EpisodeList;
import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.data.model.temp.video.Site;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.data.model.temp.video.VideoList;
import com.baidu.tv.data.model.temp.video.VideoListItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The catalogue as the home, list, detail and play screens ask for it. */
@RunWith(RobolectricTestRunner.class)
public class VideoApiTest extends ApiTestBase {

    @Test
    public void homePage() throws Exception {
        Homepage home = call(l -> api.getHomePage(null, l)).bundle.getParcelable("com.baidu.tv.result.homepage");
        assertTrue(home.getAllowplay());
        assertEquals(HomePageEnum.VIDEO, home.getPage_items().get(0).getTab());
        assertEquals("电影", home.getPage_items().get(0).getQuery().getName());
    }

    @Test
    public void listSearchDetailAndRelated() throws Exception {
        VideoList page = call(l -> api.getVideoListOrQuery(l, "movie", "", null, 2, 3)).bundle
                .getParcelable("com.baidu.tv.result.video.list");
        assertEquals(44, page.getTotal());
        assertEquals("环太平洋", page.getItems().get(0).getTitle());
        assertEquals(3, page.getItems().size());

        VideoList found = call(l -> api.getVideoListOrQuery(l, "movie", "", "泰囧", 0, 10)).bundle
                .getParcelable("com.baidu.tv.result.video.list");
        assertEquals("1_105", found.getItems().get(0).getSid());

        Video detail = call(l -> api.getVideoDetail(null, null, l, "1_105")).bundle
                .getParcelable("com.baidu.tv.result.video.detail");
        assertEquals("徐峥", detail.getDirector());
        assertEquals("iqiyi|tudou", detail.getSites());

        ArrayList<VideoListItem> related = call(l -> api.getRelevanceVideo("", l, "1_105")).bundle
                .getParcelableArrayList("com.baidu.tv.result.video.relevance");
        assertEquals("1_101", related.get(0).getSid());
    }

    @Test
    public void episodesAndSites() throws Exception {
        EpisodeList episodes = call(l -> api.getEpisodeList("2_202", l)).bundle
                .getParcelable("com.baidu.tv.result.episode.list");
        assertEquals(4, episodes.getList().size());

        ArrayList<PlaySource> sources = call(l -> api.getVideoEpisode("", l, "2_202", "asc")).bundle
                .getParcelableArrayList("com.baidu.tv.result.video.episode");
        assertEquals("youku", sources.get(0).getName());
        assertEquals(4, sources.get(0).getPages().get(3).getEp());

        Site site = call(l -> api.getVideoSite("2_201", 2, l)).bundle.getParcelable("com.baidu.tv.result.video.site");
        assertEquals("letv|qq", site.getSrct());
    }
}
