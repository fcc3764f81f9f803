/*
 * Builds Request objects: each static method picks a numeric request type, copies its arguments
 * into named parameters and returns the request for a RequestManager to run. Many methods first
 * check required arguments and throw IllegalStateException when a string is null or empty or a
 * count is negative, so a bad call fails before any Request is built. Optional arguments are added
 * only when present, which keeps empty values out of the parameter set. A few methods also set the
 * memory-cache or insert-data flag on the Request. The class holds no state, so its methods can be
 * called in any order.
 */
package com.baidu.tv.requestmanager;

import android.text.TextUtils;

import com.baidu.tv.cloud.MusicCategory;

import java.io.File;

/**
 * Factory that creates {@link Request} objects.
 */
public final class RequestFactory {

    public static Request getDefaultListRequest(String accessToken) {
        // This is a fixed first page. start and limit go as the strings "0" and "20", not as
        // numbers, and the type is always image.
        Request request = new Request(35);
        request.put("method", "list");
        request.put("type", "image");
        request.put("start", "0");
        request.put("limit", "20");
        return request;
    }

    public static Request getListRequest(String accessToken, String type, int start, int count) {
        Request request = new Request(9);
        request.put("method", "list");
        request.put("access_token", accessToken);
        // The range is sent as one "start-end" string, where end is start plus count. For example,
        // start 20 and count 10 give "20-30".
        request.put("limit", start + "-" + (start + count));
        // The type argument is sent under the path key.
        request.put("path", type);
        return request;
    }

    public static Request getStreamListRequest(String accessToken, String type, int start, int count) {
        Request request = new Request(7);
        request.put("method", "list");
        request.put("access_token", accessToken);
        // Unlike the list request above, start and limit go as two separate numbers. type is fixed
        // to image and sorting to time2.
        request.put("start", start);
        request.put("limit", count);
        request.put("type", "image");
        request.put("by", "time2");
        return request;
    }

    public static Request getMetaRequest() {
        // Carries no parameters; request type 3 alone selects the call.
        return new Request(3);
    }

    public static Request getDeleteRequest() {
        return new Request(4);
    }

    /**
     * The tv_id is only sent when non-empty. Memory caching is turned on, so a listener that comes
     * back after the request ended is answered from the cache.
     */
    public static Request getQuotaRequest(String access_token, String tv_id) {
        Request request = new Request(5);
        if (!TextUtils.isEmpty(tv_id)) {
            request.put("tv_id", tv_id);
        }
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request getSpeedTestRequest() {
        return new Request(60);
    }

    /**
     * The fetched city list is kept in the memory cache for a listener that comes back.
     */
    public static Request getCityListRequest() {
        Request request = new Request(1);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request getCloudTvUpdateRequest(String version, String channel) {
        Request request = new Request(70);
        // version and channel are put without any check.
        request.put("version", version);
        request.put("channel", channel);
        return request;
    }

    public static Request notifyErrorPlayUrl(String sid, String sniffer, String play_url,
                                             String msg, String source, int vi, int error_code, int istest) {
        Request request = new Request(19);
        request.put("sid", sid);
        request.put("sniffer", sniffer);
        request.put("play_url", play_url);
        request.put("error_code", error_code);
        // The message text is sent under the key rst. error_code, vi and istest go as numbers.
        request.put("rst", msg);
        request.put("source", source);
        request.put("vi", vi);
        request.put("istest", istest);
        return request;
    }

    public static Request getVideoConditionRequest(String tv_id) {
        // TextUtils.isEmpty is true for both null and "", so either one throws here. The id then
        // goes under the type key.
        if (TextUtils.isEmpty(tv_id)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(230);
        request.put("type", tv_id);
        return request;
    }

    public static Request getLetvVideoListRequest(String code) {
        Request request = new Request(232);
        if (!TextUtils.isEmpty(code)) {
            request.put("channel", code);
        }
        return request;
    }

    /**
     * ep is optional: any negative value leaves it out, while 0 is sent. For example, ep -1 sends
     * only sid.
     */
    public static Request getVideoSiteRequest(String play_vid, int ep) {
        Request request = new Request(236);
        request.put("sid", play_vid);
        if (ep >= 0) {
            request.put("ep", ep);
        }
        return request;
    }

    public static Request getVideoListRequest(String tv_id, String channel, int start, int limit) {
        if (TextUtils.isEmpty(tv_id)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(200);
        request.put("type", tv_id);
        // cata is added only for a non-empty channel. start and limit are sent as given, with no
        // range check.
        if (!TextUtils.isEmpty(channel)) {
            request.put("cata", channel);
        }
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getRelevanceVideoRequest(String play_vid, String sid) {
        // Only sid is checked, and it is the one parameter sent.
        if (TextUtils.isEmpty(sid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(206);
        request.put("sid", sid);
        return request;
    }

    public static Request getVideoDetailRequest(String session, String play_vid, String sid) {
        Request request = new Request(202);
        // tv_id is sent only when there is no session and play_vid is present. For example,
        // session "" with play_vid "v1" adds tv_id "v1", while any non-empty session leaves tv_id
        // out.
        if (TextUtils.isEmpty(session) && !TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        request.put("sid", sid);
        return request;
    }

    public static Request getVideoPlaySourceRequest(String play_vid, String sid) {
        // sid is required and is the only parameter sent.
        if (TextUtils.isEmpty(sid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(208);
        if (!TextUtils.isEmpty(play_vid)) {
        }
        request.put("sid", sid);
        return request;
    }

    public static Request getVideoEpisodeRequest(String sid, String play_vid) {
        Request request = new Request(204);
        request.put("sid", sid);
        // play_vid is sent under the key sort.
        request.put("sort", play_vid);
        return request;
    }

    public static Request getSnifferVideoRequest(int sn, String link) {
        if (TextUtils.isEmpty(link)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(210);
        // The link goes as src and the sn number as sv. An empty link throws before the request is
        // built.
        request.put("src", link);
        request.put("sv", sn);
        return request;
    }

    public static Request getVideoResolutionRequest(String link, String resolution, int sn) {
        if (TextUtils.isEmpty(link)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(211);
        // Only link is checked; resolution is put as given.
        request.put("link", link);
        request.put("resolution", resolution);
        request.put("sv", sn);
        return request;
    }

    public static Request getQueryListOfVideo(String type, int start, int limit, String w) {
        // type is required. start, limit and the w query string are put unchecked.
        if (TextUtils.isEmpty(type)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(212);
        request.put("start", start);
        request.put("limit", limit);
        request.put("type", type);
        request.put("w", w);
        return request;
    }

    public static Request postSnifferErrorCode(String errorInfo) {
        Request request = new Request(227);
        request.put("errinfo", errorInfo);
        return request;
    }

    public static Request getComponentDownloadUrlRequest(String component, String version) {
        Request request = new Request(301);
        request.put("component", component);
        request.put("version", version);
        return request;
    }

    public static Request getSearchResultResquest(String query, int start, int limit) {
        Request request = new Request(226);
        // The query goes as w. The keyword request below differs only in its request type, 225
        // instead of 226.
        request.put("w", query);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getSearchKeywordResquest(String query, int start, int limit) {
        Request request = new Request(225);
        request.put("w", query);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request searchShooterRequest(String path) {
        Request request = new Request(104);
        // The path goes under path. The extract request below uses the same key with request type
        // 102.
        request.put("path", path);
        return request;
    }

    public static Request extractSubtitleRequest(String path) {
        Request request = new Request(102);
        request.put("path", path);
        return request;
    }

    public static Request searchShooterDownloadRequest(String subfile) {
        Request request = new Request(106);
        request.put("fileid", subfile);
        return request;
    }

    public static Request getRabitPlayUrlRequest(String rabitUrl) {
        Request request = new Request(300);
        request.put("src", rabitUrl);
        return request;
    }

    public static Request getDeviceRegisterRequest(String serialNumber, String os) {
        Request request = new Request(11);
        // The serial number goes as device_id and os as lan.
        request.put("device_id", serialNumber);
        request.put("lan", os);
        return request;
    }

    public static Request addTestTvUrl(String play_vid, String serial_number) {
        Request request = new Request(21);
        // This method puts play_vid under tv_id and serial_number under dv. deleteTestTv below
        // puts its first argument, serial_number, under tv_id and its second under dv, so callers
        // must pass arguments in each method's own order.
        request.put("tv_id", play_vid);
        request.put("dv", serial_number);
        return request;
    }

    public static Request deleteTestTv(String serial_number, String play_vid) {
        Request request = new Request(23);
        request.put("tv_id", serial_number);
        request.put("dv", play_vid);
        return request;
    }

    public static Request getVideoEpisodeTestRequest(String play_vid) {
        Request request = new Request(29);
        // play_vid is sent under the key sid.
        request.put("sid", play_vid);
        return request;
    }

    public static Request getFavoriteVideoListRequest(String session, String play_vid, String channel, int start, int limit) {
        // At least one of session and play_vid must be non-empty. tv_id is added only when session
        // is empty, so a call with a session set sends no tv_id.
        if (TextUtils.isEmpty(session) && TextUtils.isEmpty(play_vid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(214);
        if (TextUtils.isEmpty(session) && !TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        if (!TextUtils.isEmpty(channel)) {
            // The channel goes under type here, while the history list below puts it under cata.
            request.put("type", channel);
        }
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getVideoHistoryListRequest(String session, String play_vid, String channel, int start, int limit) {
        if (TextUtils.isEmpty(session) && TextUtils.isEmpty(play_vid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(13);
        // Same rule as the favorite list: tv_id is sent only when no session is given.
        if (TextUtils.isEmpty(session) && !TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        if (!TextUtils.isEmpty(channel)) {
            request.put("cata", channel);
        }
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request addVideoHistoryRequest(String session, String play_vid, String sid,
                                                 int sort, String url, int stamp, int duration) {
        Request request = new Request(15);
        if (TextUtils.isEmpty(session) && !TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        if (!TextUtils.isEmpty(sid)) {
            request.put("sid", sid);
        }
        // sort 0 means no episode and is left out. Any other value is sent as a string; for
        // example, 3 becomes "3".
        if (sort != 0) {
            request.put("episode", "" + sort);
        }
        if (!TextUtils.isEmpty(url)) {
            request.put("path", url);
        }
        // stamp and duration are always sent, even when 0.
        request.put("stamp", stamp);
        request.put("duration", duration);
        return request;
    }

    public static Request deleteVideoHistory(String session, String channel, String play_vid) {
        if (TextUtils.isEmpty(session) && TextUtils.isEmpty(play_vid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(80);
        // Either id is enough. play_vid goes as tv_id and session as dv, each only when non-empty,
        // so both may be sent.
        if (!TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        if (!TextUtils.isEmpty(session)) {
            request.put("dv", session);
        }
        return request;
    }

    public static Request getAddFavoriteVideoRequest(String session, String play_vid, String sid) {
        Request request = new Request(216);
        // tv_id is added only when play_vid is non-empty; sid is put unchecked.
        if (!TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        request.put("sid", sid);
        return request;
    }

    public static Request getCancelFavoriteVideoRequest(String session, String play_vid, String sid) {
        // Both play_vid and sid are required, so this request always carries tv_id and sid.
        if (TextUtils.isEmpty(play_vid) || TextUtils.isEmpty(sid)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(218);
        if (!TextUtils.isEmpty(play_vid)) {
            request.put("tv_id", play_vid);
        }
        request.put("sid", sid);
        return request;
    }

    public static Request getEpisodeListRequest(String sid) {
        Request request = new Request(234);
        request.put("sid", sid);
        return request;
    }

    public static Request dataMergeRequest(String session, String play_vid, String type) {
        // All three arguments must be non-empty. session is sent as device_id and play_vid as
        // tv_id.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(play_vid) || TextUtils.isEmpty(session)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(17);
        request.put("device_id", session);
        request.put("tv_id", play_vid);
        return request;
    }

    public static Request getListCategoryList(String tv_id, int start, int limit, int tag) {
        Request request = new Request(25);
        // start and limit are each left out when negative.
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }
        // tag is added under the same limit >= 0 test, so limit -1 drops both limit and tag.
        if (limit >= 0) {
            request.put("tag", tag);
        }
        return request;
    }

    public static Request getVideoList(String tv_id, int start, int limit, int type, String tag) {
        // tv_id must be non-empty and type non-negative. This request shares type 25 with the
        // category list above.
        if (TextUtils.isEmpty(tv_id) || type < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(25);
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }

        // type is added under the limit >= 0 test, so a negative limit drops type even though type
        // passed the check.
        if (limit >= 0) {
            request.put("type", type);
        }
        if (!TextUtils.isEmpty(tag)) {
            request.put("tag", tag);
        }
        return request;
    }

    public static Request getVideoMulList(String tv_id, int type) {
        // Same check as above; only type is sent, under request type 26.
        if (TextUtils.isEmpty(tv_id) || type < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(26);
        request.put("type", type);
        return request;
    }

    public static Request getRelevanceOfMovie(String tv_id, String sid, int start, int limit) {
        // All four arguments are checked up front; sid goes out as vid.
        if (TextUtils.isEmpty(tv_id) || TextUtils.isEmpty(sid) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(27);
        request.put("vid", sid);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getAnthologyOfTV(String tv_id, String sid, int start, int limit) {
        if (TextUtils.isEmpty(tv_id) || TextUtils.isEmpty(sid) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(28);
        // sid goes out under q here.
        request.put("q", sid);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getQuota4ThirdPartyRequest(String access_token) {
        Request request = new Request(224);
        if (!TextUtils.isEmpty(access_token)) {
            // The access token is sent under the tv_id key when present. The result is
            // memory-cached, like the quota request above.
            request.put("tv_id", access_token);
        }
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request getHomePageRequest(String category) {
        Request request = new Request(100);
        if (!TextUtils.isEmpty(category)) {
        }
        return request;
    }

    public static Request getHomeCategoryList(String name, int type) {
        // The numeric type argument itself becomes the request type.
        return new Request(type);
    }

    public static Request getList4ThirdPartyRequest(String path, boolean need_thumbnail, int width,
                                                    int height, int start, int limit, String by, String order) {
        Request request = new Request(222);
        // need_thumbnail goes as 1 or 0, and quality is fixed at 100.
        request.put("need_thumbnail", need_thumbnail ? 1 : 0);
        request.put("path", path);
        request.put("start", start);
        request.put("limit", limit);
        request.put("quality", 100);
        // width and height are left out unless positive, so 0 means unspecified.
        if (width > 0) {
            request.put("width", width);
        }
        if (height > 0) {
            request.put("height", height);
        }
        if (!TextUtils.isEmpty(by)) {
            request.put("by", by);
        }
        // order is added under the by test, so it is sent only together with a non-empty by. For
        // example, by "" drops order, while by "name" passes order as is, even when null.
        if (!TextUtils.isEmpty(by)) {
            request.put("order", order);
        }
        return request;
    }

    public static Request getStreamList4ThirdPartyRequest(String type, boolean need_thumbnail,
                                                          int width, int height, int start, int limit) {
        Request request = new Request(223);
        request.put("type", type);
        request.put("need_thumbnail", need_thumbnail ? 1 : 0);
        request.put("quality", 100);
        // Same thumbnail rules as the list request above; type, start and limit are put unchecked.
        if (width > 0) {
            request.put("width", width);
        }
        if (height > 0) {
            request.put("height", height);
        }
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getMusicSpecial(String session, int type, boolean hasPrice, String code,
                                          int start, int limit) {
        // session and code must be non-empty, and start and limit non-negative. hasPrice is sent
        // as is_special 1 or 0.
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(code) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(43);
        request.put("type", type);
        request.put("is_special", hasPrice ? 1 : 0);
        request.put("code", code);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getListRequest(String access_token, String path, String type,
                                         int start, int limit, String by, String order, boolean hasMeta, boolean hasFilter) {
        // access_token is only null-checked, so an empty token passes.
        if (start < 0 || limit < 0 || access_token == null) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(30);
        if (!TextUtils.isEmpty(path)) {
            // A trailing separator is added when missing. On Android File.separator is "/", so
            // "/music" becomes "/music/" and "/music/" stays as is.
            if (path.endsWith(File.separator)) {
                request.put("path", path);
            } else {
                request.put("path", path + File.separator);
            }
        }
        if (type != null) {
            request.put("type", type);
        }
        // The check above rejects negative values, so this test and the limit test below always
        // pass, and both values are always sent.
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }
        // by and order are sent with their values when given.
        if (by != null) {
            request.put("by", by);
        }
        if (order != null) {
            request.put("order", order);
        }
        if (hasMeta) {
            // hasMeta sets the Request's insert-data flag instead of adding a parameter.
            request.setInsertDataEnabled(true);
        }
        if (hasFilter) {
            // filter goes as the number 1, and only when asked for.
            request.put("filter", 1);
        }
        return request;
    }

    public static Request getCountOfFolder(String access_token, String type, String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(51);
        request.put("path", path);
        // path is required. filter is always on here and goes as the string "1". type is added
        // when non-null, even if empty.
        request.put("filter", "1");
        if (type != null) {
            request.put("type", type);
        }
        return request;
    }

    public static Request getPicGroupListRequest(String session, String play_id, String index,
                                                 int start, int limit) {
        // play_id and session must be non-empty. play_id goes as type and index as tag, unchecked.
        if (TextUtils.isEmpty(play_id) || TextUtils.isEmpty(session) || TextUtils.isEmpty(session)) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(53);
        request.put("type", play_id);
        request.put("tag", index);
        // A negative start or limit is left out.
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }
        return request;
    }

    public static Request getPicGroupRequest(String session, String index, int start, int limit) {
        // index is required and goes as type.
        if (TextUtils.isEmpty(index) || TextUtils.isEmpty(session)) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(52);
        request.put("type", index);
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }
        return request;
    }

    public static Request getPcsListByKeyRequest(String session, String type, String order,
                                                 String by, int start, int limit) {
        // Only type is checked; order, by, start and limit are put as given.
        if (TextUtils.isEmpty(type)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(220);
        request.put("type", type);
        request.put("order", order);
        request.put("by", by);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getMusicAlbumBySong(String session, String song_id, int start, int limit) {
        // song_id must be non-empty, and start and limit non-negative.
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(song_id) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(49);
        request.put("song_id", song_id);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getMusicAlbumByArtist(String session, String artist_id, int start,
                                                int limit) {
        // Same checks as above, with artist_id under request type 47.
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(artist_id) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(47);
        request.put("artist_id", artist_id);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getMusicMulList(String session, int type) {
        // session must be non-empty and type non-negative; only type is sent, under request type
        // 46.
        if (TextUtils.isEmpty(session) || type < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(46);
        request.put("type", type);
        return request;
    }

    public static Request getMusicList(String session, int start, int limit, int type, boolean hasPrice) {
        // Only type is checked up front.
        if (type < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(44);
        if (!TextUtils.isEmpty(session)) {
        }
        if (start >= 0) {
            request.put("start", start);
        }
        if (limit >= 0) {
            request.put("limit", limit);
        }

        // type is added under the limit >= 0 test, so a negative limit drops it. is_special is
        // always sent as 1 or 0.
        if (limit >= 0) {
            request.put("type", type);
        }
        request.put("is_special", hasPrice ? 1 : 0);
        return request;
    }

    public static Request getRelevanceOfMusic(String session, String song_id, String album_id,
                                              String artist_id, int start, int limit) {
        if (start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(42);
        if (!TextUtils.isEmpty(session)) {
        }
        if (!TextUtils.isEmpty(song_id)) {
            request.put("song_id", song_id);
        }
        // album_id and artist_id each decide whether the other is sent. For example, album "a1"
        // with an empty artist sends only album_id, both given sends neither, and both empty sends
        // both keys.
        if (TextUtils.isEmpty(album_id)) {
            request.put("artist_id", artist_id);
        }
        if (TextUtils.isEmpty(artist_id)) {
            request.put("album_id", album_id);
        }
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getPlayListOfMusic(String session, MusicCategory category, String id,
                                             int start, int limit) {
        // category must be non-null, because its name becomes the type parameter. id must be
        // non-empty, and start and limit non-negative.
        if (TextUtils.isEmpty(id) || start < 0 || limit < 0) {
            throw new IllegalStateException("request param err!");
        }
        Request request = new Request(48);
        if (!TextUtils.isEmpty(session)) {
        }
        request.put("type", category.getName());
        request.put("id", id);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getPCSSharePlayOriginalURL(String rst, String ts, String src,
                                                     String sign, String channel) {
        Request request = new Request(228);
        // All five values are put without checks.
        request.put("rst", rst);
        request.put("ts", ts);
        request.put("src", src);
        request.put("sign", sign);
        request.put("channel", channel);
        return request;
    }

    public static Request getPcsListRequest(String session, String path, int start, int limit) {
        // Four-argument overload: session and path must be non-empty, and path goes as type under
        // request type 201.
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(path)) {
            throw new IllegalStateException("request type param err!");
        }
        Request request = new Request(201);
        request.put("type", path);
        request.put("start", start);
        request.put("limit", limit);
        return request;
    }

    public static Request getPcsListRequest(String pcs_from, String path, String order, String by, int start, int limit, String cursor) {
        // Seven-argument overload: every value is put without checks under request type 221, with
        // pcs_from sent as pcsfrom and cursor as given.
        Request request = new Request(221);
        request.put("pcsfrom", pcs_from);
        request.put("path", path);
        request.put("order", order);
        request.put("by", by);
        request.put("start", start);
        request.put("limit", limit);
        request.put("cursor", cursor);
        return request;
    }

}
