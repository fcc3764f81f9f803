package com.baidu.tv.api;

import com.baidu.tv.cloud.MusicCategory;
import com.baidu.tv.data.model.MediaItem;
import com.baidu.tv.requestmanager.PcsRequestManager;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;

import java.util.ArrayList;

/**
 * The cloud TV service as the screens call it; results arrive through the RequestListener.
 */
public interface Api {
    void downloadFile(ArrayList<MediaItem> items, RequestListener requestListener);

    void downloadFiles(ArrayList<MediaItem> items, RequestListener requestListener);

    void uploadFile(ArrayList<MediaItem> items, RequestListener requestListener);

    void uploadFiles(ArrayList<MediaItem> items, RequestListener requestListener);

    void deleteFile(MediaItem item, RequestListener requestListener);

    void deleteFiles(ArrayList<MediaItem> items, RequestListener requestListener);

    void getPcsFileList(String token, String path, String order, String by, int limit, int start,
            String dir, RequestListener requestListener);

    void getPcsVideoList(String token, RequestListener requestListener, String path, String type,
            int page, int pageSize);

    void getList(String token, String path, int page, int pageSize,
            RequestListener requestListener);

    void getMusic();

    void getVideo();

    void postSnifferErrorInfo(String errorCode);

    void getLetvVideoList(String token, RequestListener requestListener);

    void getVideoSite(String token, int action, RequestListener requestListener);

    void getVideoList(RequestListener requestListener, String token, String path, int page,
            int pageSize);

    void getVideoDetail(String token, String site, RequestListener requestListener, String id);

    void getRelevanceVideo(String token, RequestListener requestListener, String id);

    void getVideoHistoryList(String token, String site, RequestListener requestListener,
            String token1, int page, int pageSize);

    void addVideoHistory(String token, String site, RequestListener requestListener, String id,
            int lastPlayTime, String token1, int playingTime, int playTime);

    void deleteVideoHistory(String token, String site, String id, RequestListener requestListener);

    void getAnthologyOfTV(String token, RequestListener requestListener, String id, int page,
            int pageSize);

    void getRelevanceOfMovie(String token, RequestListener requestListener, String id, int page,
            int pageSize);

    void getVideoList(String token, RequestListener requestListener, int page, int pageSize,
            int type, String typeVal);

    void getRelevanceOfMusic(String token, RequestListener requestListener, String site,
            String albumId, String singerId, int page, int pageSize);

    void getVideoFavoriteList(String token, String site, RequestListener requestListener,
            String token1, int lastviewtime, int pageSize);

    void addFavoriteVideo(String token, String site, RequestListener requestListener, String id);

    void cancelFavoriteVideo(String token, String site, RequestListener requestListener, String id);

    void getVideoEpisode(String token, RequestListener requestListener, String id, String url);

    void getEpisodeList(String token, RequestListener requestListener);

    void getVideoPlaySource(String token, RequestListener requestListener, String id);

    void extractSubtitle(String path, RequestListener requestListener);

    void getVideoEpisodeTest(String token, RequestListener requestListener, String id);

    void getRabitPlayUrl(String id, RequestListener requestListener);

    void snifferVideo(int type, RequestListener requestListener, String url);

    void getComponentDownloadUrl(String token, String name, RequestListener requestListener);

    void getPCSSharePlayOriginalURL(String shareType, String serverID, String shareID, String path,
            String method, RequestListener requestListener);

    ArrayList<Request> getRequestList();

    PcsRequestManager getRequestManager();

    void addTestTv(String addrs, String token, RequestListener requestListener);

    void deleteTestTv(String addrs, String token, RequestListener requestListener);

    void getMusicList(String token, RequestListener requestListener, int order, int currentPage,
            int pagePer, MusicCategory category);

    void getMusicAlbumByArtist(String token, RequestListener requestListener, String artist,
            int currentPage, int pagePer);

    void getMusicAlbumBySong(String token, RequestListener requestListener, String song,
            int currentPage, int pagePer);

    void getPlayListOfMusic(String token, RequestListener requestListener, MusicCategory category,
            String categoryContent, int currentPage, int pagePer);

    void getPicStreamList(String token, String source, int currentPage, int pagePer,
            RequestListener requestListener);

    void getVideoMulList(String token, RequestListener requestListener, int currentPage);

    void getMusicMulList(String token, RequestListener requestListener, int currentPage);

    void getImageListByPath(String token, String albumPath, int start, int limit,
            RequestListener requestListener);

    void getCategoryGridList(String token, RequestListener requestListener, int pageSource,
            int type, String typeVal, int page, int pageSize);

    void getCategoryMulList(String token, RequestListener requestListener, int pageSource,
            int currentPage);

    void getDefaultList(String token, RequestListener requestListener);

    void getList4ThirdParty(RequestListener requestListener, String token, boolean isRecursion,
            int limit, int start, int order, int by, String path, String dir);

    void getStreamList4ThirdParty( RequestListener requestListener, String token,
            boolean isCategory, int categoryType, int type, int order, int currentPage);

    void getPcsVideoListByKey(String token, RequestListener requestListener, String path,
            String key, String type, int page, int pageSize);

    void getImageList(String token, int start, int limit, RequestListener requestListener,
            boolean isCategory);

    void getVideoListOrQuery(RequestListener requestListener, String token, String path,
            String query, int currentPage, int pagePer);

    void getQueryListOfVideo(RequestListener requestListener, String token, int currentPage,
            int pagePer, String query);

    void getVideoCondition(RequestListener requestListener, String token);

    void getSearchKeywords(RequestListener requestListener, String domain, int uid,
            int numberRequired);

    void getSearchResult(RequestListener requestListener, String query, int uid,
            int numberRequired);

    void searchShooter(String fileName, RequestListener requestListener);

    void searchShooterDownload(String token, RequestListener requestListener);

    void getCloudTvUpdate(String clientCode, String clientVersion, RequestListener requestListener);

    void getQuota(String token, String pan_id, RequestListener requestListener);

    void getQuota4ThirdParty(RequestListener requestListener, String token);

    void getImageListInGroup(String token, String userId, String groupId, int currentPage,
            int pagePer, RequestListener requestListener);

    void getImageGroup(String token, String albumID, int imageNumber, int imageTotal,
            RequestListener requestListener);

    String getPcsVideoPlayURL(String token, String source, String dlink);

    String getPcsVideoPlayURL(String token, String source, String dlink, String playUrlType,
            String displayObj);

    void deviceRegister(String token, String clientId, RequestListener requestListener);

    void dataMerge(String token, String id, String token1, RequestListener requestListener);

    void notifyErrorPlayUrl(String token, String tvSite, String filePath, String path,
            String method, int videoId, int uid, int isMediaInfoFailed, RequestListener requestListener);

    void notifyErrorPlayUrl(String token, String tvSite, String filePath, String path,
            String method, int videoId, int uid, RequestListener requestListener);

    void getSpeedTestUrl(RequestListener requestListener);

    void getMeta(String token1, RequestListener requestListener);

    void getHomePage(String token, RequestListener requestListener);

    void getCountOfFolder(String token, String folder, RequestListener requestListener);

    void getHomeCategories(String token, RequestListener requestListener, int category);

    void getMusicSpecial(String token, RequestListener requestListener, int playerId,
            boolean update, String type, int start, int queryNum);

    void switchVideoResolution(RequestListener requestListener, String token, String id,
            int resolution);
}
