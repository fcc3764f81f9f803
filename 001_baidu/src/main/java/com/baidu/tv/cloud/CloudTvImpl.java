/*
 * Implements the Api interface as a process-wide singleton that turns each call into a Request
 * from RequestFactory and hands it, with the caller's RequestListener, to one PcsRequestManager
 * taken from the Context given on first use. Most request methods follow the same path: build the
 * request, sometimes clear its insert-data flag, then execute it, so nothing comes back directly
 * and any result travels through the listener. A few methods only route to other methods of this
 * class, choosing by a numeric page source, a music category or whether a query is empty.
 * getPcsVideoPlayURL differs: it assembles and returns a form-encoded play URL locally without
 * executing any request.
 */
package com.baidu.tv.cloud;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.baidu.tv.api.Api;
import com.baidu.tv.data.model.MediaItem;
import com.baidu.tv.requestmanager.PcsRequestManager;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestFactory;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Keeps no per-call state beyond the shared manager; each method builds a fresh Request, so calls
 * need no particular order once getInstance has supplied the object.
 */
public class CloudTvImpl implements Api {
	private static final String TAG = CloudTvImpl.class.getSimpleName();
	/**
	 * Exposed by reference through getRequestList; this class never changes its contents itself,
	 * so any entries come from code that holds that reference.
	 */
	private ArrayList<Request> requestList = new ArrayList<Request>();
	/**
	 * Assigned once in the private constructor and used by every request method, so the Context of
	 * the first getInstance call decides which manager all requests go to.
	 */
	private PcsRequestManager requestManager;
	/**
	 * Created lazily and guarded by the class-level lock of getInstance.
	 */
	private static CloudTvImpl instance;

	/**
	 * Private, so getInstance is the only way to obtain an object and the manager is set up
	 * exactly once.
	 */
	private CloudTvImpl(Context context) {
		requestManager = PcsRequestManager.from(context);
	}

	/**
	 * Synchronized on the class so two threads racing on first use still create one object. The
	 * context is used only while instance is null; a later call with a different Context gets the
	 * existing object and its original manager.
	 */
	public static synchronized CloudTvImpl getInstance(Context context) {
		Logger.d(TAG, "Cloud2TVImpl invoke getInstance.");
		if (null == instance) {
			instance = new CloudTvImpl(context);
		}
		return instance;
	}

	@Override
	public void downloadFile(ArrayList<MediaItem> items,
			RequestListener requestListener) {
	}

	@Override
	public void downloadFiles(ArrayList<MediaItem> items,
			RequestListener requestListener) {
	}

	@Override
	public void uploadFile(ArrayList<MediaItem> items,
			RequestListener requestListener) {
	}

	@Override
	public void uploadFiles(ArrayList<MediaItem> items,
			RequestListener requestListener) {
	}

	@Override
	public void deleteFile(MediaItem item, RequestListener requestListener) {
	}

	@Override
	public void deleteFiles(ArrayList<MediaItem> items,
			RequestListener requestListener) {
	}

	/**
	 * 请求文件列表
	 */
	@Override
	public void getPcsFileList(String token, String path, String order,
			String by, int limit, int start, String dir,
			RequestListener requestListener) {
		// All seven list options are forwarded unchanged; none is checked here, so a zero or
		// negative limit or start reaches the factory as given.
		Request request = RequestFactory.getPcsListRequest(token, path, order,
				by, limit, start, dir);
		requestManager.execute(request, requestListener);
	}
	
	/**
	 * 请求视频列表
	 */
	@Override
	public void getPcsVideoList(String token, RequestListener requestListener,
			String path, String type, int page, int pageSize) {
		// Uses the paging overload of getPcsListRequest, which takes page and pageSize instead of
		// the limit and start used by getPcsFileList.
		Request request = RequestFactory.getPcsListRequest(token, path, page, pageSize);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getList(String token, String path, int page, int pageSize,
			RequestListener requestListener) {
		// Paged list by path; page and pageSize go to the factory untouched.
		Request request = RequestFactory.getListRequest(token, path, page,
				pageSize);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMusic() {
	}

	@Override
	public void getVideo() {
	}

	@Override
	public void postSnifferErrorInfo(String errorCode) {
		// Passes a null listener, so the caller of this method receives no callback for the
		// report.
		Request request = RequestFactory.postSnifferErrorCode(errorCode);
		requestManager.execute(request, null);
	}

	@Override
	public void getLetvVideoList(String token,
			RequestListener requestListener) {
		Request request = RequestFactory.getLetvVideoListRequest(token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoSite(String token, int action,
			RequestListener requestListener) {
		// action is an int forwarded as given; no range is enforced at this layer.
		Request request = RequestFactory.getVideoSiteRequest(token, action);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoList(RequestListener requestListener, String token,
			String path, int page, int pageSize) {
		// Reached directly, or from getVideoListOrQuery when its query is null or empty.
		Request request = RequestFactory.getVideoListRequest(token, path,
				page, pageSize);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoDetail(String token, String site,
			RequestListener requestListener, String id) {
		// 获取剧集详情列表
		Request request = RequestFactory.getVideoDetailRequest(token, site,
				id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getRelevanceVideo(String token,
			RequestListener requestListener, String id) {
		Request request = RequestFactory.getRelevanceVideoRequest(token, id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoHistoryList(String token, String site,
			RequestListener requestListener, String token1, int page,
			int pageSize) {
		// token and token1 are both forwarded, separated by site in the factory's argument order,
		// and page with pageSize selects the slice of history.
		Request request = RequestFactory.getVideoHistoryListRequest(token,
				site, token1, page, pageSize);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void addVideoHistory(String token, String site,
			RequestListener requestListener, String id, int lastPlayTime,
			String token1, int playingTime, int playTime) {
		// The three timing values are all ints and go to the factory positionally as lastPlayTime,
		// playingTime, playTime, so a swap here would compile without any error.
		Request request = RequestFactory.addVideoHistoryRequest(token, site,
				id, lastPlayTime, token1, playingTime, playTime);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void deleteVideoHistory(String token, String site,
			String id, RequestListener requestListener) {
		// Unlike most neighbours, this method takes the listener as its last parameter.
		Request request = RequestFactory.deleteVideoHistory(token, site, id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getAnthologyOfTV(String token,
			RequestListener requestListener, String id, int page, int pageSize) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getAnthologyOfTV() ");
		Request request = RequestFactory.getAnthologyOfTV(token, id, page,
				pageSize);
		// The insert-data flag is cleared before execute, because execute is where the manager
		// receives the request and the setting has to be in place by then.
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getRelevanceOfMovie(String token,
			RequestListener requestListener, String id, int page, int pageSize) {
		Logger.d(TAG,
				"Cloud2TVImpl invoke the method of getRelevanceOfMovies() ");
		Request request = RequestFactory.getRelevanceOfMovie(token, id, page,
				pageSize);
		// Same order as getAnthologyOfTV: flag cleared first, then handed to the manager.
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoList(String token, RequestListener requestListener,
			int page, int pageSize, int type, String typeVal) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getVideoList() ");
		// Reached directly or from getCategoryGridList when pageSource is 20; type and typeVal are
		// forwarded without any check.
		Request request = RequestFactory.getVideoList(token, page, pageSize,
				type, typeVal);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getRelevanceOfMusic(String token,
			RequestListener requestListener, String site, String albumId,
			String singerId, int page, int pageSize) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getRelevanceOfMusic() ");
		// albumId and singerId are both passed through; neither is checked for null or empty here.
		Request request = RequestFactory.getRelevanceOfMusic(token, site,
				albumId, singerId, page, pageSize);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoFavoriteList(String token, String site,
			RequestListener requestListener, String token1, int lastviewtime,
			int pageSize) {
		// Pages with lastviewtime plus pageSize instead of a page index; both go to the factory as
		// given.
		Request request = RequestFactory.getFavoriteVideoListRequest(token,
				site, token1, lastviewtime, pageSize);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void addFavoriteVideo(String token, String site,
			RequestListener requestListener, String id) {
		Request request = RequestFactory.getAddFavoriteVideoRequest(token,
				site, id);
		// add and cancel take the same token, site and id, so one id can be passed to either to
		// toggle a favourite.
		requestManager.execute(request, requestListener);
	}

	@Override
	public void cancelFavoriteVideo(String token, String site,
			RequestListener requestListener, String id) {
		Request request = RequestFactory.getCancelFavoriteVideoRequest(token,
				site, id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoEpisode(String token,
			RequestListener requestListener, String id, String url) {
		// 获取视频地址
		Request request = RequestFactory.getVideoEpisodeRequest(id, url);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getEpisodeList(String token, RequestListener requestListener) {
		// Only the token is needed; there is no paging for this list.
		Request request = RequestFactory.getEpisodeListRequest(token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoPlaySource(String token,
			RequestListener requestListener, String id) {
		// The listener receives whatever the manager reports for the play-source request of id.
		Request request = RequestFactory.getVideoPlaySourceRequest(token, id);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void extractSubtitle(String path, RequestListener requestListener) {
		// Needs no token; the path alone identifies the subtitle source.
		Request request = RequestFactory.extractSubtitleRequest(path);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoEpisodeTest(String token,
			RequestListener requestListener, String id) {
		Request request = RequestFactory.getVideoEpisodeTestRequest(id);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getRabitPlayUrl(String id, RequestListener requestListener) {
		Request request = RequestFactory.getRabitPlayUrlRequest(id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void snifferVideo(int type, RequestListener requestListener,
			String url) {
		// type and url are forwarded in the factory's order of type first, then url.
		Request request = RequestFactory.getSnifferVideoRequest(type, url);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getComponentDownloadUrl(String token, String name,
			RequestListener requestListener) {
		Request request = RequestFactory.getComponentDownloadUrlRequest(token,
				name);
		// name picks the component; token and name are both forwarded unchanged.
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getPCSSharePlayOriginalURL(String shareType, String serverID,
			String shareID, String path, String method,
			RequestListener requestListener) {
		// Unlike getPcsVideoPlayURL, this builds a Request and delivers its outcome through the
		// listener instead of returning a string.
		Request request = RequestFactory.getPCSSharePlayOriginalURL(shareType,
				serverID, shareID, path, method);
		requestManager.execute(request, requestListener);
	}

	@Override
	public ArrayList<Request> getRequestList() {
		// Returns the field itself, so any change a caller makes is seen by every other holder of
		// the singleton.
		return requestList;
	}

	@Override
	public PcsRequestManager getRequestManager() {
		// Gives callers the same manager that every request method in this class uses.
		return requestManager;
	}

	@Override
	public void addTestTv(String addrs, String token,
			RequestListener requestListener) {
		Request request = RequestFactory.addTestTvUrl(addrs, token);
		// addrs and token are forwarded in that order, the reverse of how most methods here lead
		// with token.
		requestManager.execute(request, requestListener);
	}

	@Override
	public void deleteTestTv(String addrs, String token,
			RequestListener requestListener) {
		Request request = RequestFactory.deleteTestTv(addrs, token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMusicList(String token, RequestListener requestListener,
			int order, int currentPage, int pagePer, MusicCategory category) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getMusicList() ");
		// category must be non-null because equals is called on it, so null throws
		// NullPointerException before any request. Only Special sets the flag; every other
		// category sends false.
		boolean isSpecial = category.equals(MusicCategory.Special);
		Request request = RequestFactory.getMusicList(token, order,
				currentPage, pagePer, isSpecial);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMusicAlbumByArtist(String token,
			RequestListener requestListener, String artist, int currentPage,
			int pagePer) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getMusicAlbumByArtist() ");
		Request request = RequestFactory.getMusicAlbumByArtist(token, artist,
				currentPage, pagePer);
		// Artist lookups clear the insert-data flag before execute, like the other music list
		// methods.
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMusicAlbumBySong(String token,
			RequestListener requestListener, String song, int currentPage,
			int pagePer) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getMusicAlbumBySong() ");
		Request request = RequestFactory.getMusicAlbumBySong(token, song, currentPage,
				pagePer);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getPlayListOfMusic(String token,
			RequestListener requestListener, MusicCategory category,
			String categoryContent, int currentPage, int pagePer) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getPlayListOfMusic() ");
		// equals is called on category here as well, so a null category throws before either
		// branch runs.
		if (category.equals(MusicCategory.Music)) {
			// For Music, categoryContent must be a decimal integer because it is parsed as the
			// list's type. Any other text, including null or empty, throws NumberFormatException
			// before a request is made. getMusicList sends its three numbers as start, limit, type.
			int order = Integer.valueOf(categoryContent);
			// Because category is Music on this branch, getMusicList computes isSpecial as false.
			getMusicList(token, requestListener, currentPage, pagePer, order, category);
		} else {
			// Other categories send categoryContent as text with no parsing, so any string is
			// accepted on this branch.
			Request request = RequestFactory.getPlayListOfMusic(token, category,
					categoryContent, currentPage, pagePer);
			request.setInsertDataEnabled(false);
			requestManager.execute(request, requestListener);
		}
	}

	@Override
	public void getPicStreamList(String token, String source, int currentPage,
			int pagePer, RequestListener requestListener) {
		Request request = RequestFactory.getStreamListRequest(token, source,
				currentPage, pagePer);
		// source and the two paging values are forwarded unchanged to the stream list request.
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoMulList(String token,
			RequestListener requestListener, int currentPage) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getVideoMulList() ");
		Request request = RequestFactory.getVideoMulList(token, currentPage);
		request.setInsertDataEnabled(false);
		// Multi-list requests clear the insert-data flag before execute, in the same order as the
		// other list methods.
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMusicMulList(String token,
			RequestListener requestListener, int currentPage) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getVideoMulList() ");
		Request request = RequestFactory.getMusicMulList(token, currentPage);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getImageListByPath(String token, String albumPath, int start,
			int limit, RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getImageListByPath() ");
		// A folder listing of images under albumPath: isCategory is false and isFolder true, and
		// start and limit fill the currentPage and pagePer slots of buildListRequest unchanged.
		Request request = buildListRequest(token, albumPath,
				MediaType.image.getName(), start, limit, false, true);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	/**
	 * Only the video source (20) is served as a grid list.
	 */
	@Override
	public void getCategoryGridList(String token,
			RequestListener requestListener, int pageSource, int type,
			String typeVal, int page, int pageSize) {
		// Any other pageSource returns without sending a request, so the listener is never called.
		if (pageSource == 20) {
			getVideoList(token, requestListener, page, pageSize, type, typeVal);
		}
	}

	@Override
	public void getCategoryMulList(String token,
			RequestListener requestListener, int pageSource, int currentPage) {
		// Example: pageSource 40 runs getMusicMulList, while 30 matches neither branch and nothing
		// is sent or reported.
		if (pageSource == 20) {
			getVideoMulList(token, requestListener, currentPage);
		} else if (pageSource == 40) {
			getMusicMulList(token, requestListener, currentPage);
		}
	}

	@Override
	public void getDefaultList(String token,
			RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getDefaultList() ");
		Request request = RequestFactory.getDefaultListRequest(token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getList4ThirdParty(RequestListener requestListener,
			String token, boolean isRecursion, int limit, int start,
			int order, int by, String path, String dir) {
		// Here order and by are ints, unlike the string order and by taken by getPcsFileList.
		Request request = RequestFactory.getList4ThirdPartyRequest(token,
				isRecursion, limit, start, order, by, path, dir);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getStreamList4ThirdParty(
			RequestListener requestListener, String token, boolean isCategory,
			int categoryType, int type, int order, int currentPage) {
		Request request = RequestFactory.getStreamList4ThirdPartyRequest(token,
				isCategory, categoryType, type, order, currentPage);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getPcsVideoListByKey(String token,
			RequestListener requestListener, String path, String key,
			String type, int page, int pageSize) {
		// key and type are both forwarded alongside path and the paging values.
		Request request = RequestFactory.getPcsListByKeyRequest(token, path, key, type, page, pageSize);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getImageList(String token, int start, int limit,
			RequestListener requestListener, boolean isCategory) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getImageList() ");
		// Unlike getImageListByPath, passes a null path and isFolder false, and lets the caller
		// choose isCategory.
		Request request = buildListRequest(token, null,
				MediaType.image.getName(), start, limit, isCategory, false);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	/**
	 * Plain video list when no query is given, query list otherwise.
	 */
	@Override
	public void getVideoListOrQuery(RequestListener requestListener,
			String token, String path, String query, int currentPage,
			int pagePer) {
		// TextUtils.isEmpty is true for both null and an empty string, so either sends the plain
		// list, which uses path; the query branch does not pass path on.
		if (TextUtils.isEmpty(query)) {
			getVideoList(requestListener, token, path, currentPage,
					pagePer);
		} else {
			getQueryListOfVideo(requestListener, token, currentPage, pagePer,
					query);
		}
	}

	@Override
	public void getQueryListOfVideo(RequestListener requestListener,
			String token, int currentPage, int pagePer, String query) {
		Request request = RequestFactory.getQueryListOfVideo(token,
				currentPage, pagePer, query);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getVideoCondition(RequestListener requestListener,
			String token) {
		Request request = RequestFactory.getVideoConditionRequest(token);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getSearchKeywords(RequestListener requestListener,
			String domain, int uid, int numberRequired) {
		// Needs no token; domain, uid and numberRequired are the only inputs.
		Request request = RequestFactory.getSearchKeywordResquest(domain, uid,
				numberRequired);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getSearchResult(RequestListener requestListener, String query,
			int uid, int numberRequired) {
		Request request = RequestFactory.getSearchResultResquest(query, uid,
				numberRequired);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void searchShooter(String fileName, RequestListener requestListener) {
		Request request = RequestFactory.searchShooterRequest(fileName);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void searchShooterDownload(String token,
			RequestListener requestListener) {
		Request request = RequestFactory.searchShooterDownloadRequest(token);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getCloudTvUpdate(String clientCode, String clientVersion,
			RequestListener requestListener) {
		// Needs no token; the client code and version are all the update request is built from.
		Request request = RequestFactory.getCloudTvUpdateRequest(clientCode,
				clientVersion);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getQuota(String token, String pan_id,
			RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getQuotaRequest() ");
		// pan_id is forwarded with the token to select whose quota is requested.
		Request request = RequestFactory.getQuotaRequest(token, pan_id);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getQuota4ThirdParty(RequestListener requestListener,
			String token) {
		Request request = RequestFactory.getQuota4ThirdPartyRequest(token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getImageListInGroup(String token, String userId, String groupId,
			int currentPage, int pagePer, RequestListener requestListener) {
		// userId and groupId together select the group, paged by currentPage and pagePer.
		Request request = RequestFactory.getPicGroupListRequest(token, userId,
				groupId, currentPage, pagePer);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getImageGroup(String token, String albumID, int imageNumber,
			int imageTotal, RequestListener requestListener) {
		Request request = RequestFactory.getPicGroupRequest(token,
				albumID, imageNumber, imageTotal);
		requestManager.execute(request, requestListener);

	}

	@Override
	public String getPcsVideoPlayURL(String token, String source, String dlink) {
		// Delegates with empty type and display, which the checks in the full overload skip, so
		// the URL carries only access_token, path and method.
		return getPcsVideoPlayURL(token, source, dlink, "", "");
	}

	@Override
	public String getPcsVideoPlayURL(String token, String source, String dlink,
			String playUrlType, String displayObj) {
		// Stays null when token, source or dlink is null or empty, so callers have to handle a
		// null return.
		String videoPlayUrl = null;
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(source)
				&& !TextUtils.isEmpty(dlink)) {
			// Parameters are encoded in insertion order, so the query always begins access_token,
			// path, method, followed by type and then display when present.
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("access_token", token));
			params.add(new BasicNameValuePair("path", source));
			params.add(new BasicNameValuePair("method", dlink));
			if (!TextUtils.isEmpty(playUrlType)) {
				params.add(new BasicNameValuePair("type", playUrlType));
			}
			if (!TextUtils.isEmpty(displayObj)) {
				params.add(new BasicNameValuePair("display", displayObj));
			}
			// Example: token "t", source "/a b.mp4", dlink "streaming" and no extras give the
			// query access_token=t&path=%2Fa+b.mp4&method=streaming after the fixed endpoint,
			// since form encoding turns '/' into %2F and a space into '+'.
			videoPlayUrl = "https://pcs.baidu.com/rest/2.0/pcs/file?" + encodeParams(params);
		}
		return videoPlayUrl;
	}

	@Override
	public void deviceRegister(String token, String clientId,
			RequestListener requestListener) {
		Request request = RequestFactory.getDeviceRegisterRequest(token,
				clientId);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void dataMerge(String token, String id, String token1,
			RequestListener requestListener) {
		// token, id and token1 are forwarded in that order.
		Request request = RequestFactory.dataMergeRequest(token, id,
				token1);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void notifyErrorPlayUrl(String token, String tvSite,
			String filePath, String path, String method, int videoId,
			int uid, int isMediaInfoFailed,
			RequestListener requestListener) {
		Request request = RequestFactory.notifyErrorPlayUrl(token,
				tvSite, filePath, path, method, videoId, uid,
				isMediaInfoFailed);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void notifyErrorPlayUrl(String token, String tvSite,
			String filePath, String path, String method, int videoId,
			int uid, RequestListener requestListener) {
		// The shorter overload fixes isMediaInfoFailed to 0 and otherwise forwards every argument
		// unchanged.
		notifyErrorPlayUrl(token, tvSite, filePath, path, method, videoId,
				uid, 0, requestListener);
	}

	/**
	 * Shared by getImageListByPath and getImageList; the two nulls fill factory arguments these
	 * callers never set, and the debug line is logged on each call.
	 */
	private Request buildListRequest(String token, String path, String type,
			int currentPage, int pagePer, boolean isCategory,
			boolean isFolder) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getlist() ");
		return RequestFactory.getListRequest(token, path, type,
				currentPage, pagePer, null, null, isCategory, isFolder);
	}

	/**
	 * URL-encodes the parameters as a query string; null when empty or on failure.
	 */
	private String encodeParams(List<NameValuePair> params) {
		String encoded = null;
		// A null or empty list skips encoding entirely and yields null.
		if (params != null && params.size() > 0) {
			try {
				// The form entity renders the pairs as name=value joined by '&' with UTF-8 form
				// encoding, and EntityUtils.toString reads that body back as a String to serve as
				// a query string.
				encoded = EntityUtils.toString(new UrlEncodedFormEntity(params, "utf8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return encoded;
	}

	@Override
	public void getSpeedTestUrl(RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getSpeedTestUrl() ");
		Request request = RequestFactory.getSpeedTestRequest();
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getMeta(String token1, RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getMetaRequest() ");
		// The request is built with no arguments, so it carries no caller-supplied value.
		Request request = RequestFactory.getMetaRequest();
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getHomePage(String token, RequestListener requestListener) {
		Request request = RequestFactory.getHomePageRequest(token);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getCountOfFolder(String token, String folder,
			RequestListener requestListener) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getCountOfFolder() ");
		// The type argument is always the image media name; only folder varies between callers.
		Request request = RequestFactory.getCountOfFolder(token,
				MediaType.image.getName(), folder);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void getHomeCategories(String token, RequestListener requestListener,
			int category) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getHomeCategories() ");
		// Negative values throw IllegalStateException before any request is built; for example -1
		// throws while 0 is sent.
		if (category < 0) {
			throw new IllegalStateException("request type param err!");
		}
		Request request = RequestFactory.getHomeCategoryList(token, category);
		requestManager.execute(request, requestListener);

	}

	@Override
	public void getMusicSpecial(String token,
			RequestListener requestListener, int playerId, boolean update,
			String type, int start, int queryNum) {
		Logger.d(TAG, "Cloud2TVImpl invoke the method of getMusicSpecial() ");
		// playerId, update, type, start and queryNum are forwarded as given, and the insert-data
		// flag is cleared before execute.
		Request request = RequestFactory.getMusicSpecial(token, playerId,
				update, type, start, queryNum);
		request.setInsertDataEnabled(false);
		requestManager.execute(request, requestListener);
	}

	@Override
	public void switchVideoResolution(RequestListener requestListener,
			String token, String id, int resolution) {
		// resolution is an int forwarded unchanged with the id of the video to switch.
		Request request = RequestFactory.getVideoResolutionRequest(token, id,
				resolution);
		requestManager.execute(request, requestListener);
	}

}
