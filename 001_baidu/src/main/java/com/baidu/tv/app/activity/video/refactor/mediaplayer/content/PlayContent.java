/*
 * Base class for the content strategies: it holds the state they share (callback, controller,
 * current episode and resolution, and the resolution, episode and source lists) and the HTTP
 * helpers they use to look up a URL. Subclasses implement the remaining ContentStrategy methods,
 * including getURL, and report the result through callback. doGet and isConnect perform blocking
 * network I/O on the calling thread, so they belong off the Android main thread.
 */
package com.baidu.tv.app.activity.video.refactor.mediaplayer.content;

import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import com.baidu.tv.data.model.temp.video.EpisodeInfo;
import com.baidu.tv.data.model.temp.video.PlaySource;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;
import com.baidu.tv.util.Logger;
import com.baidu.tv.http.HttpClientProvider;
import com.baidu.tv.http.UserAgentProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 获取播放内容的策略句柄类 获取到URL，返给上层
 */
public abstract class PlayContent implements ContentStrategy {

    /**
     * Where the found URL is delivered; it is set once in the constructor.
     */
    protected ContentCallback callback;

    /**
     * 当前所放剧集
     */
    protected int curEp = -1;

    /**
     * 当前清晰度
     */
    protected String curResolution;

    protected String extraInfo;

    protected final String TAG = "PlayContent";

    /**
     * 当前playContent所属的控制器
     */
    protected ContentController controller;

    /**
     * 剧集偏移
     */
    protected int epOffset = 0;

    /**
     * 分辨率列表
     */
    protected List<VideoLinkInfo> resolutionList;

    /**
     * 剧集
     */
    protected List<EpisodeInfo> episodes = null;

    /**
     * 片源 url List Model
     */
    protected List<PlaySource> playSources = null;

    public PlayContent(ContentController controller, ContentCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    /**
     * Sends a GET through the shared HttpClientProvider client and returns the body decoded as
     * UTF-8, or null if anything throws, including a failed connection; the error is only logged.
     * The User-Agent header is added only when context is non-null.
     */
    protected String doGet(String url, Context context) {
        Logger.d(TAG, "doGet url is : " + url);

        String result = null;
        HttpGet httpget = new HttpGet(url);
        HttpClient client = HttpClientProvider.getHttpClient();

        if (context != null) {
            httpget.addHeader("User-Agent", UserAgentProvider.get(context));
        }

        try {
            HttpResponse response = client.execute(httpget);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity, "utf-8");
        } catch (Exception ex) {
            Logger.e(TAG, "requestTVID " + ex.getMessage() + " " + url);
        }

        return result;
    }

    /**
     * Form-encodes the pairs, so [(sid, 12), (ep, 3)] gives "sid=12&ep=3"; it returns null for a
     * null or empty list or when encoding fails.
     */
    protected String encodeParams(List<NameValuePair> params) {
        String data = null;
        if (params != null && params.size() > 0) {
            try {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf8");
                data = EntityUtils.toString(entity);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /*****
     * 同步(谨慎使用) 检测网络稳定性
     * 
     * @param url
     * @return true=访问成功
     */
    protected synchronized boolean isConnect(String url) {
        // Makes a single attempt, since the loop runs only for i = 0, with 10-second connect and
        // read timeouts. Any response code other than 404 counts as reachable, so 200, 302 and 500
        // all give true; an empty URL, a 404, a timeout or any other exception gives false.
        // synchronized serializes checks on the same instance.
        boolean isConnect = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int i = 0;
        while (i < 1) {
            long startTime = 0;
            HttpURLConnection urlConn = null;
            try {

                URL reqURL = new URL(url);

                startTime = System.currentTimeMillis();
                urlConn = (HttpURLConnection) reqURL.openConnection();
                urlConn.setConnectTimeout(10 * 1000);
                urlConn.setReadTimeout(10 * 1000);

                int connState = urlConn.getResponseCode();
                Logger.d(TAG, "请求断开的URL一次需要：" + (System.currentTimeMillis() - startTime) + "毫秒");
                Logger.d(TAG, "连接第 " + (i + 1) + " 次，state = " + connState);
                // conn state
                if (connState != 404) {
                    isConnect = true;
                    Logger.d(TAG, "连接第 " + (i + 1) + " 次，" + url + "--可用");
                    break;
                } else {
                    Logger.d(TAG, "连接第 " + (i + 1) + " 次，" + url + "--不可用");
                }
            } catch (Exception e) {
                Logger.e(TAG, "请求断开的URL一次需要：" + (System.currentTimeMillis() - startTime) + "毫秒");
                Logger.e(TAG, "连接第 " + (i + 1) + " 次，" + url + "--不可用");
                Logger.e(TAG, "isConnect Exception", e);
            } finally {
                // Disconnect runs in finally, so the connection is released on both success and
                // failure.
                if (urlConn != null) {
                    try {
                        urlConn.disconnect();
                    } catch (Exception e) {
                        Logger.e(TAG, "disconnect Exception", e);
                    }
                }
            }
            i++;
        }

        return isConnect;
    }

    @Override
    public String getCurResolution() {
        return curResolution;
    }

    @Override
    public int getEpisodesSize() {
        // A null episode list counts as zero episodes.
        return episodes == null ? 0 : episodes.size();
    }

    @Override
    public List<VideoLinkInfo> getResolutionList() {
        // May be null until setResolutionList is called.
        return resolutionList;
    }

    @Override
    public void setCurResolution(String value) {
        curResolution = value;
    }

    @Override
    public void setEp(int ep) {
        this.curEp = ep;
    }

    @Override
    public void setResolutionList(List<VideoLinkInfo> resolutionList) {
        this.resolutionList = resolutionList;
    }

}
