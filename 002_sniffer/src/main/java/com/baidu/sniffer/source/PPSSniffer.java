/*
 * Resolves a PPS play page to one URL stored under "hd". The sid is cut from the page URL and sent
 * to the html5 player endpoint, with the matching play_ page as the referer. content.play_url is
 * then read from the reply. A play_url on a data.video. host needs one more fetch, whose body
 * holds a JSON object with data.l.
 */
package com.baidu.sniffer.source;

import android.text.TextUtils;

import com.baidu.sniffer.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PPSSniffer extends SnifferBase {

    private final static String UA = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.77 Safari/537.36";

    public PPSSniffer(String pageURL) {
        super(pageURL);
    }

    @Override
    public String sniffer(String ratio) {
        // The same sid builds both the query and the referer, so the two always name the same
        // video.
        String sid = findSid(sourceUrl);
        String srcContent = Utils.fetch("http://nc.ipd.pps.tv/web/public/aj_html5_player.php?url_key="
                + sid, "http://v.pps.tv/play_" + sid + ".html", UA);

        // Process result
        if (TextUtils.isEmpty(srcContent)) {
            JSONObject jsnObject = new JSONObject(map);
            return jsnObject.toString();
        } else {
            try {
                JSONObject content = new JSONObject(srcContent)
                        .getJSONObject("content");
                if (content != null) {
                    String playUrl = content.getString("play_url");
                    if (!TextUtils.isEmpty(playUrl)) {
                        // Any other play_url value is stored as it is.
                        if (playUrl.startsWith("http://data.video.")) {
                            String json = Utils.fetch(playUrl, null, UA);
                            String url = findPlayUrl(json);
                            // hd may be stored as null if that second lookup fails. JSONObject
                            // then writes it as null.
                            map.put("hd", url);
                        } else {
                            map.put("hd", playUrl);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error leaves map unchanged, and map is still returned as JSON.
                e.printStackTrace();
            }
            return new JSONObject(map).toString();
        }
    }

    public String findSid(String url) {
        int lastIndexOfSplash = url.lastIndexOf("/");
        return url.substring(lastIndexOfSplash)
                .replace("/play_", "").replace(".html", "");
    }

    public String findPlayUrl(String content) {
        // The match is greedy and spans from the first { to the last }, so any text wrapped around
        // the JSON object, such as a callback name, is dropped.
        Pattern pattern = Pattern.compile("\\{[\\s\\S]+\\}");

        try {
            // A null body makes matcher throw NullPointerException, which is caught here and gives
            // null.
            Matcher m = pattern.matcher(content);
            if (m.find()) {
                String temp = m.group(0);
                return new JSONObject(temp).getJSONObject("data").getString(
                        "l");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String[] getRates() {
        // This is a fixed list, and no fetch is made.
        return new String[] { "hd" };
    }

}
