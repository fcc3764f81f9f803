/*
 * Turns a launch intent into a play URL and keeps the playback state that the player asks about.
 * getPlayURL reads the intent, fills fields such as title, start position and content type, and
 * picks a ContentStrategy implementation that later reports the URL through the ContentCallback.
 * Intents that carry a data URI are answered directly. Once content is chosen, resolution, episode
 * and source calls are forwarded to it, and each forwarding method does nothing or returns a
 * default while content is null. Each strategy is constructed with this controller and the
 * caller's callback.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.tv.app.activity.video.refactor.IntentDebugHelper;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.CloudPlayer;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.source.AccessTokenSource;
import com.baidu.tv.app.activity.video.refactor.mediaplayer.content.pcs.ShareSource;
import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频源控制器
 */
public class ContentController {
    /**
     * Back reference used for the Android context and the decode mode.
     */
    private CloudPlayer player;
    /**
     * 视频源内容
     */
    private ContentStrategy content;
    /**
     * 是否继续播放
     */
    private boolean continue2Play = true;
    /**
     * 当前剧集，默认为-1
     */
    private int ep = -1;
    /**
     * 1 = pcs <br>
     * 2 = tv <br>
     * 3 = movie <br>
     * 4 = 第三方
     */
    private int contentType;
    /**
     * 在线视频
     */
    private String sid;
    private String videoType;
    private String title;
    private String site;
    private int startPos = 0;
    private String pcsPath;
    private String pcsUrl;

    /**
     * Download link read from the extra bundle for PCS content.
     */
    private String dlink;

    /**
     * Only set through setSourceURL; getPlayURL never fills it.
     */
    private String sourceUrl;

    /**
     * 是否使用本地嗅探器
     */
    private boolean localSniffer = true;

    public ContentController(CloudPlayer player) {
        this.player = player;
    }

    /**
     * Returns the text after the last slash, or "" when there is no slash or the input is empty;
     * "/videos/a.mp4" gives "a.mp4" and "dir/" gives "".
     */
    private String extractFileName(String title2) {
        String fileName = "";
        if (!TextUtils.isEmpty(title2)) {
            int end = title2.lastIndexOf("/");
            if (end >= 0 && end < title2.length()) {
                fileName = title2.substring(end + 1, title2.length());
            }
        }

        return fileName;
    }

    public boolean checkEp(int newEp) {
        return content == null ? false : content.checkEp(newEp);
    }

    public boolean checkSourceList() {
        return content == null ? false : content.checkSourceList();
    }

    public int getContentType() {
        return contentType;
    }

    public Context getContext() {
        return player.getContext();
    }

    public ContentStrategy getCurContent() {
        return this.content;
    }

    public String getCurResolution() {
        return content == null ? "" : content.getCurResolution();
    }

    public String getDlink() {
        return dlink;
    }

    public int getEp() {
        return ep;
    }

    /**
     * Casts to SnifferPlayContent, so it is only valid for online content; other content types throw
     * ClassCastException.
     */
    public List<EpisodeInfo> getEpisodes() {
        return content == null ? null : ((SnifferPlayContent) content).getEpisodes();
    }

    public int getEpisodesSize() {
        return content == null ? 0 : content.getEpisodesSize();
    }

    public int getNextEp() {
        return content != null ? content.getNextEp() : -1;
    }

    public String getPCSPath() {
        return pcsPath;
    }

    public String getPCSUrl() {
        return pcsUrl;
    }

    /**
     * Checks the intent in a fixed order and stops at the first match: a data URI, an "extra"
     * bundle, a "third_tv" bundle, then a path plus access_token pair. Only the data URI branch
     * and the fallbacks call the callback from here; the other branches pass it to the chosen
     * strategy, whose getURL reports the URL.
     */
    public void getPlayURL(Intent intent, ContentCallback callback) {
        Logger.d("ContentController", IntentDebugHelper.buildIntent("", intent));

        String videoPath = null;
        Uri uri = null;
        if (intent == null) {
            callback.contentCallback(null);
            return;
        }

        uri = intent.getData();
        if (uri != null) {
            // 对传进来的uri 进行Uri Decode操作
            videoPath = uri.toString();
            // The URI string is percent-decoded, so "a%20b.mp4" becomes "a b.mp4", and that
            // decoded string is both the source of the title and the URL played.
            videoPath = Uri.decode(videoPath);
            setTitle(extractFileName(videoPath));
            callback.contentCallback(videoPath);
            return;
        }

        Bundle extra = intent.getBundleExtra("extra");
        if (extra != null) {
            title = extra.getString("title");
            startPos = extra.getInt("start_pos", 0);
            // getInt without a default gives 0 when "media" is missing, and 0 matches no case.
            contentType = extra.getInt("media");

            switch (contentType) {
            case 1:
                Logger.d("ContentController", "content type is pcs.");

                pcsPath = extra.getString("path");
                pcsUrl = extra.getString("pcs_url");
                dlink = extra.getString("dlink");
                content = new PcsPlayContent(this, callback);
                break;
            case 2:
            case 3:
                Logger.d("ContentController", "content type is online tv or movie.");

                sid = extra.getString("sid");
                ep = extra.getInt("e_index", -1);
                videoType = extra.getString("type");
                site = extra.getString("site");
                // Any episode index of 0 or more turns contentType 2 into 3; only a missing or
                // negative e_index leaves 2.
                if (ep >= 0) {
                    contentType = 3;
                }
                content = new SnifferPlayContent(this, callback);
                content.setEp(ep);
                break;
            default:
                break;
            }

            // When no strategy exists, "" is reported, which CloudPlayer treats as a failed
            // lookup.
            if (content == null) {
                callback.contentCallback("");
            } else {
                String resolution = extra.getString("resolution");
                // A missing resolution is stored as "" rather than null before the strategy
                // fetches the URL.
                content.setCurResolution(resolution == null ? "" : resolution);
                // The strategy gets null here, while the branches below pass it the remote path.
                content.getURL(null);
            }
        }
        else {
            /***
             * 第三方启动视频播放时，Intent的Extra中带有third_tv Bundle <br/>
             * 其中bundle的key为src，value为视频在PCS上对应的地址
             */
            Bundle thirdTvExtra = intent.getBundleExtra("third_tv");
            if (thirdTvExtra != null) {
                contentType = 4;
                String src = thirdTvExtra.getString("src");
                startPos = thirdTvExtra.getInt("start_pos", 0);
                if (!TextUtils.isEmpty(src)) {
                    content = new ShareSource(this, callback);
                    content.getURL(src);
                }

                return;
            }

            // Launch by direct path plus token; both extras must be non-empty.
            String remote = intent.getStringExtra("path");
            String token = intent.getStringExtra("access_token");
            if (!TextUtils.isEmpty(remote) && !TextUtils.isEmpty(token)) {
                content = new AccessTokenSource(this, callback, token, remote);
                content.getURL(remote);
                return;
            }

            // ======================”无法识别的Intent“=====================
            callback.contentCallback(null);

        }

    }

    /**
     * Returns a new empty list when no content is chosen; otherwise it returns the strategy's
     * list, which PlayContent leaves null until setResolutionList is called.
     */
    public List<VideoLinkInfo> getResolutionList() {
        return content == null ? new ArrayList<VideoLinkInfo>() : content.getResolutionList();
    }

    public String getSid() {
        return sid;
    }

    public String getSite() {
        return site;
    }

    public String getSourceURL() {
        return sourceUrl;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getTitle() {
        // Falls back to the strategy's video name only when no title is set; without content it
        // returns the null or empty title as is.
        if (title == null || "".equals(title)) {
            return content == null ? title : content.getVideoName();
        }

        return title;
    }

    public int getVideoSourceFrom() {
        return content == null ? -1 : content.getVideoSourceFrom();
    }

    public String getVideoType() {
        return videoType;
    }

    public boolean isContinue2Play() {
        return continue2Play;
    }

    /**
     * Lets strategies read the player's decode mode through the controller.
     */
    public boolean isHW() {
        return player.isHW();
    }

    public boolean isLocalSniffer() {
        return localSniffer;
    }

    public void postErrorInfo(final int typeError) {
        if (content != null) {
            content.postErrorInfo(typeError);
        }
    }

    public void setContinue2Play(boolean toPlay) {
        this.continue2Play = toPlay;
    }

    public void setCurResolution(String resolution) {
        if (content != null) {
            content.setCurResolution(resolution);
        }
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public void setLocalSniffer(boolean isLocalSniffer) {
        localSniffer = isLocalSniffer;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSourceURL(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void switchEp(int newEp) {
        if (content != null) {
            content.switchEp(newEp);
        }
    }

    public void switchOtherSniffer(int snifferType) {
        if (content != null) {
            content.switchOtherSniffer(snifferType);
        }
    }

    public void switchResolution(final String resolution, final int startPos) {
        // startPos is stored before the strategy switches, even when content is null.
        setStartPos(startPos);
        if (content != null) {
            content.switchResolution(resolution);
        }
    }

    public void switchSourceList() {
        if (content != null) {
            content.switchSourceList();
        }
    }

}
