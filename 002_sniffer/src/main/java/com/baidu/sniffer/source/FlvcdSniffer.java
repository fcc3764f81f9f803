/*
 * Asks the flvcd parse page about a video page URL and pulls the first media link out of the
 * returned HTML with a regex.
 */
package com.baidu.sniffer.source;

import android.text.TextUtils;

import com.baidu.sniffer.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FlvcdSniffer extends SnifferBase {

    private static final String XML_URL = "http://www.flvcd.com/parse.php?kw=%s";

    public FlvcdSniffer(String pageURL) {
        super(pageURL);
    }

    @Override
    public String sniffer(String ratio) {
        //Sniffer HTML Source
        String srcContent = Utils.fetch(String.format(XML_URL, sourceUrl));

        //Process result
        if(TextUtils.isEmpty(srcContent)){
            // An empty fetch yields the JSON text of map rather than null.
            JSONObject jsnObject = new JSONObject(map);
            return jsnObject.toString();
        }else{
            // On success the bare link string is returned, not a JSON object.
            return findUrl(srcContent);
        }
    }

    public String findUrl(String strContent) {
        Pattern pattern = Pattern
                .compile("name=\"inf\"\\svalue=\"[A-Za-z0-9:/?_&.=;%]+");
        Matcher m = pattern.matcher(strContent);

        try {
            if (m.find()) {
                String temp = m.group(0);
                temp = temp.replace("\"", "");
                String[] temps = temp.split(" ");
                return temps[temps.length - 1].replace("value=", "");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String[] getRates() {
        // Runs a full fetch first, so the keys returned are whatever map holds after that call.
        sniffer(null);
        return map.keySet().toArray(new String[0]);
    }
}
