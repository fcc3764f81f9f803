/*
 * Resolves a play URL for one cloud-stored file and passes it to the callback with a two-entry
 * resolution list. resolveUrl picks either the controller's direct link or a transcoded M3U8
 * stream URL, built from the stored path and the current account token. curResolution is the
 * shared state: it is empty on the first call, which sets it, and switchResolution writes it
 * before re-resolving. The episode, source-list and sniffer operations do nothing here.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.util.DeviceInfo;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PcsPlayContent extends PlayContent {
    private String pcsPath;
    private String sourceUrl;

    public PcsPlayContent(ContentController controller, ContentCallback callback) {
        super(controller, callback);
    }

    @Override
    public int getNextEp() {
        // Always -1, because this content keeps no episode list.
        return -1;
    }

    @Override
    public void getURL(String url) {
        Logger.d("PlayContent", "url : " + url);
        sourceUrl = url;
        // This is null when the path or the token is empty, and the callback then receives null.
        String url_m = resolveUrl();
        // Both entries carry this same URL; only the sd or shd tag differs.
        resolutionList = buildResolutions(url_m);
        callback.contentCallback(url_m);
    }

    private String resolveUrl() {
        Logger.d("PlayContent", "get url src is : " + sourceUrl);
        String url = null;
        Context context = controller.getContext();

        String token = AccountManager.getInstance(context).getCurrentToken();
        pcsPath = controller.getPCSPath();
        if (!TextUtils.isEmpty(pcsPath) && !TextUtils.isEmpty(token)) {
            // On the first resolution, hardware decoding or a transcode height of 720 or more uses
            // the direct link and marks shd. Otherwise a height of, say, 480 gives the pick
            // "M3U8_AUTO_480" and marks sd.
            if (TextUtils.isEmpty(curResolution)) {
                int trans = DeviceInfo.transCodeHeight();
                if (controller.isHW() || trans >= 720) {
                    url = getDlinkUrl();
                    curResolution = "shd";
                } else {
                    String pick = "M3U8_AUTO_" + trans;
                    url = buildPcsUrl(token, pcsPath, pick);
                    curResolution = "sd";
                }
            } else {
                // Later calls follow the stored choice: sd rebuilds the M3U8 pick from the device
                // height, and any other value uses the direct link.
                if ("sd".equals(curResolution)) {
                    int dft = DeviceInfo.transCodeHeight();
                    String pick = "M3U8_AUTO_" + dft;
                    url = buildPcsUrl(token, pcsPath, pick);
                } else {
                    url = getDlinkUrl();
                }
            }
        }

        return url;
    }

    private String buildPcsUrl(String token, String pcsPath, String psc_url) {
        String url = null;
        // Returns null without calling the cloud API when the pick or the path is empty.
        if (!TextUtils.isEmpty(psc_url) && !TextUtils.isEmpty(pcsPath)) {
            url = CloudTvImpl.getInstance(controller.getContext()).getPcsVideoPlayURL(token, pcsPath, "streaming", psc_url, "1");
        }

        return url;
    }

    private String getDlinkUrl() {
        return controller.getDlink();
    }

    @Override
    public boolean checkEp(int ep) {
        return false;
    }

    @Override
    public boolean checkSourceList() {
        return false;
    }

    @Override
    public void switchEp(int ep) {
    }

    @Override
    public void postErrorInfo(int failResaon) {
    }

    @Override
    public void switchResolution(String resolution) {
        // The choice is set first so that resolveUrl takes the non-first branch; the null argument
        // only replaces the logged source URL.
        curResolution = resolution;
        getURL(null);
    }

    @Override
    public void switchSourceList() {
    }

    @Override
    public String getVideoName() {
        String name = null;
        // Takes the last path segment and drops its extension after the last dot, so
        // "/video/a.b.mp4" gives "a.b". A name without a dot is kept whole.
        if (!TextUtils.isEmpty(pcsPath)) {
            String[] split = pcsPath.split("/");
            String file = split[split.length - 1];
            if (!TextUtils.isEmpty(file)) {
                int dot = file.lastIndexOf(".");
                name = dot >= 0 ? file.substring(0, dot) : file;
            }
        }
        return name;
    }

    @Override
    public void switchOtherSniffer(int fromTab) {
    }

    @Override
    public int getVideoSourceFrom() {
        return 0;
    }

    private List<VideoLinkInfo> buildResolutions(String url) {
        List<VideoLinkInfo> list = new ArrayList<VideoLinkInfo>();
        list.add(new VideoLinkInfo("流畅", url, "sd"));
        list.add(new VideoLinkInfo("原画", url, "shd"));
        return list;
    }
}
