/*
 * Resolves an iQiyi page to one m3u link, stored under "hd". The page HTML is fetched once into
 * html and reused by getTvID and getVideoID, each of which caches its own ID, so calling sniffer
 * again on the same instance skips the page fetch. sniffer first deletes old .m3u8 files, then
 * queries the cache.m.iqiyi.com endpoint with both IDs and reads data.m3u from the reply.
 */
package com.baidu.sniffer.source;

import android.util.Log;

import com.baidu.sniffer.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class IQiyiSniffer extends SnifferBase {

    public final static String REFERER = "http://www.iqiyi.com";

    protected String html;
    protected String tvID;
    protected String videoID;

    public IQiyiSniffer(String pageUrl) {
        super(pageUrl);
    }

    protected String getTvID() {
        // The ID is looked up lazily. If the pattern never matches, tvID stays null and the next
        // call scans the cached html again.
        if (tvID == null) {
            if (html == null) {
                html = Utils.fetch(sourceUrl, REFERER,
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/28.0.1469.0 Safari/537.36");
            }
            // Captures the digits after data-player-tvid=", so data-player-tvid="123" gives 123.
            Pattern pattern = Pattern.compile("data-player-tvid=\"(\\d+)");
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                tvID = matcher.group(1);
            }
        }
        return tvID;
    }

    protected String getVideoID() {
        if (videoID == null) {
            if (html == null) {
                html = Utils.fetch(sourceUrl, REFERER,
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/28.0.1469.0 Safari/537.36");
            }
            Pattern pattern = Pattern.compile("data-player-videoid=\"([a-zA-Z0-9]+)");
            Matcher matcher = pattern.matcher(html);
            if (matcher.find()) {
                videoID = matcher.group(1);
            }
        }
        return videoID;
    }

    @Override
    public String sniffer(String ratio) {
        try {
            // Runs before any network work. With a null context it throws, and the catch below
            // turns that into a null result.
            CleanPreviousM3u8();

            // An ID that was not found is formatted into the URL as the text null.
            String dataUrl = String.format("http://cache.m.iqiyi.com/jp/tmts/%s/%s/?type=mp4",
                    getTvID(),
                    getVideoID());

            String srcContent = Utils.fetch(dataUrl, REFERER,
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/28.0.1469.0 Safari/537.36");

            // A null or non-JSON response, or a missing data or m3u key, throws and ends in the
            // catch, which returns null. A null html from a failed page fetch ends the same way,
            // through the NullPointerException from matcher.
            JSONObject data = new JSONObject(srcContent)
                    .getJSONObject("data");

            String url = data.getString("m3u");

            map.put("hd", url);
            
            return new JSONObject(map).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("sniffer", e.getMessage());
            return null;
        }
    }

    @Override
    public String[] getRates() {
        return new String[] { "hd" };
    }

    /**
     * Deletes every file in the app's private files directory whose name contains .m3u8, whatever
     * wrote it.
     */
    private void CleanPreviousM3u8() {
        if (mContext == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        
        String[] files = mContext.fileList();
        for (int i = 0; i < files.length; i++) {
            if (files[i].contains(".m3u8")) {
                mContext.deleteFile(files[i]);
            }
        }
    }

}
