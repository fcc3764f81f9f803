/*
 * Resolves a Letv page to a quality-to-URL map through three fetches: the page for its vid, the
 * v_xml document for that vid, and the JSON inside that document's playurl element. The dispatch
 * entries in that JSON become sd, hd, shd and fhd keys in map. Any step that comes back empty ends
 * the chain and returns map as JSON, which is {} if nothing was stored before. getRates reruns the
 * whole chain and returns the keys it found.
 */
package com.baidu.sniffer.source;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.sniffer.utils.Utils;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LetvSniffer extends SnifferBase {

    private static final String XML_URL = "http://www.letv.com/v_xml/%s.xml";

    public LetvSniffer(String pageURL) {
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
        }else{
            //Find vid
            String vid = findVid(srcContent);
            
            if(TextUtils.isEmpty(vid)){
                JSONObject jsnObject = new JSONObject(map);
                return jsnObject.toString();
            }else{
                //Get XML
                String xmlContent = Utils.fetch(String.format(XML_URL, vid));

                if(TextUtils.isEmpty(xmlContent)){
                    JSONObject jsnObject = new JSONObject(map);
                    return jsnObject.toString();
                }else{
                    //Find JSON in XML
                    String jsnContent = findJson(xmlContent);
                    
                    if(TextUtils.isEmpty(jsnContent)){
                        JSONObject jsnObject = new JSONObject(map);
                        return jsnObject.toString();
                    }
                    
                    try {
                        JSONObject jsnObject = new JSONObject(jsnContent);
                        // Without a dispatch object no entries are added, and map is returned as
                        // it stands.
                        if (jsnObject.has("dispatch")) {
                            JSONObject jsnVideo = jsnObject
                                    .getJSONObject("dispatch");
                            Iterator<String> iterator = jsnVideo.keys();

                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Only the first element of each dispatch array is used as the
                                // URL. A missing array or element throws JSONException, which
                                // stops the loop but keeps the entries already stored.
                                String value = jsnVideo.getJSONArray(key).getString(0);
                                // "720p" is not mapped
                                if(key.equals("1080p")) {
                                    // Mapping: 1080p goes to fhd, 1300 to shd, 1000 to hd and 350
                                    // to sd. Every other key is skipped.
                                    map.put("fhd", value);
                                } else if (key.equals("1300")) {
                                    map.put("shd", value);
                                } else if (key.equals("1000")) {
                                    map.put("hd", value);
                                } else if (key.equals("350")) {
                                    map.put("sd", value);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    
                    // Also reached after a parse error, with whatever entries were stored before
                    // it.
                    return new JSONObject(map).toString();
                }
            }
        }
    }

    /**
     * Takes the value after v_code=, URL-decodes it, and Base64-decodes the result into a string.
     * Returns null when there is no match.
     */
    public String findXml(String strContent) {
        Pattern pattern = Pattern
                .compile("v_code=[A-Za-z0-9_&%]+");
        Matcher m = pattern.matcher(strContent);

        try {
            if (m.find()) {
                String temp = m.group(0);
                temp = temp.replace("v_code=", "");
                temp = URLDecoder.decode(temp);
                return new String(Base64.decode(temp, Base64.DEFAULT));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String findJson(String strContent) {
        Pattern pattern = Pattern
                .compile("<playurl>[\\s\\S]+</playurl>");
        Matcher m = pattern.matcher(strContent);

        try {
            if (m.find()) {
                // Example: <playurl><![CDATA[{"dispatch":{}}]]></playurl> becomes {"dispatch":{}}.
                return m.group(0)
                        .replace("<playurl>", "")
                        .replace("<![CDATA[", "")
                        .replace("]]></playurl>", "");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String[] getRates() {
        // Runs the full network chain, so the keys reflect this call. For example, the result is
        // sd and hd when only 350 and 1000 were dispatched.
        sniffer(null);
        return map.keySet().toArray(new String[0]);
    }

    public String findVid(String strContent) {
        // Matches the first vid: followed by digits, so vid:20012345 gives 20012345.
        Pattern pattern = Pattern.compile("vid:[0-9]+");
        Matcher m = pattern.matcher(strContent);

        try {
            if (m.find()) {
                String temp = m.group(0);
                return temp.split(":")[1];
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }
}
