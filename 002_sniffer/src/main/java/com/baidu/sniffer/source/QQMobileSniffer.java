/*
 * Resolves a QQ video page to a playable URL through three fetches: the page for its vid, getinfo
 * for the file name and host, and getkey for a vkey. Both API replies are JSONP, so each is
 * trimmed to bare JSON before parsing. The result holds video_source_url, built as host + fn +
 * ?vkey=...&platform=1, together with the vid.
 */
package com.baidu.sniffer.source;

import android.text.TextUtils;

import com.baidu.sniffer.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QQMobileSniffer extends SnifferBase {
    public QQMobileSniffer(String pageURL) {
        super(pageURL);
    }

    @Override
    public String sniffer(String ratio) {
        //Sniffer HTML Source
        String srcContent = Utils.fetch(sourceUrl);

        //Process result
        if(TextUtils.isEmpty(srcContent)){
            JSONObject jsnObject = new JSONObject(map);
            return jsnObject.toString();
        }
        else{
            //Find vid
            String vid = getQQVid(srcContent); 

            String host = null;
            String fn = null;
            String vkey = null;
            //Get video info json
            String jsnContent = Utils.fetch("http://vv.video.qq.com/getinfo?vids=" + vid + "&platform=2&charge=0&otype=json&defaultfmt=msd&callback=jsonp1"); 
            // Strips the "jsonp1(" prefix (7 characters) and the trailing ")". A null body or one
            // shorter than 8 characters becomes empty and is handled by the isEmpty check below.
            jsnContent = (jsnContent == null || jsnContent.length() < 8) ? "" : jsnContent.substring(7, jsnContent.length() - 1);

            if(TextUtils.isEmpty(jsnContent)){
                JSONObject jsnObject = new JSONObject(map);
                return jsnObject.toString();
            }        
            else{
                try {
                    JSONObject jsnObject = new JSONObject(jsnContent);
                    // Reads vl.vi[0].fn, and the next line reads the host from
                    // vl.vi[0].ul.ui[0].url. fn is later appended to that host with no separator.
                    fn = ((JSONObject)jsnObject.getJSONObject("vl").getJSONArray("vi").get(0)).getString("fn");
                    host = ((JSONObject)((JSONObject)jsnObject.getJSONObject("vl").getJSONArray("vi").get(0)).getJSONObject("ul").getJSONArray("ui").get(0)).getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Get vkey
            jsnContent = Utils.fetch("http://vv.video.qq.com/getkey?otype=json&vid=" + vid + 
                    "&format=100001&filename=" + fn + 
                    "&platform=2&vt=203&charge=0&callback=jsonp2");

            // Same trimming as for getinfo, since "jsonp2(" is also 7 characters long.
            jsnContent = (jsnContent == null || jsnContent.length() < 8) ? "" : jsnContent.substring(7, jsnContent.length() - 1);

            if(TextUtils.isEmpty(jsnContent)){
                JSONObject jsnObject = new JSONObject(map);
                return jsnObject.toString();
            }else{
                try {
                    JSONObject jsnObject = new JSONObject(jsnContent);
                    vkey = jsnObject.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                map.put("video_source_url", host + fn + "?vkey=" + vkey + "&platform=1"); 
                map.put("vid", vid);
                JSONObject jsnObject = new JSONObject(map);

                return jsnObject.toString();
            }
        }
    }

    /**
     * Example: vid:"x1y2" is split on the colon and loses its quotes, giving x1y2.
     */
    public String getQQVid(String strContent) {
        Pattern pattern = Pattern.compile("vid:\"[A-Za-z0-9]+\"");
        Matcher m = pattern.matcher(strContent);

        try {
            if (m.find()) {
                String temp = m.group(0);
                return temp.split(":")[1].replaceAll("\"", "");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String[] getRates() {
        // No rate list is offered for this source.
        return null;
    }
}
