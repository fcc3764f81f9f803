package com.baidu.sniffer.source;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.sniffer.utils.Utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TudouSniffer extends SnifferBase {
	
	protected static final String REFERER = "http://www.tudou.com";
	protected static final String V2UA = "Mozilla/5.0 (Windows NT 6.1; WOW64)"
			+ " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.137 "
			+ "Safari/537.36";

	public TudouSniffer(String webUrl) {
		super(webUrl);
	}

	/**
	 * vcode, k, areaCode and html are cached after the first successful match. A null result is
	 * retried on the next call.
	 */
	String vcode;
	protected String getVcode() {
		if (vcode == null) {
			Pattern pattern = Pattern.compile("vcode:\\s*['|\"]([a-zA-Z0-9"
					+ "]+)['|\"]");
			String s = getHtml();
			if (s == null) {
				Log.e(LOGTAG, "Error fetching tudou: " + sourceUrl);
				return null;
			}
			Matcher matcher = pattern.matcher(s);
			if (matcher.find()) {
				vcode = matcher.group(1);
			}
		}
		return vcode;
	}
	String k;
	protected String getK() {
		if (k == null) {
			Pattern pattern = Pattern.compile("\"k\"\\s*:\\s*([a-zA-Z0-9"
					+ "]+),");
			String s = getHtml();
			if (s == null) {
				Log.e(LOGTAG, "Error fetching tudou: " + sourceUrl);
				return null;
			}
			Matcher matcher = pattern.matcher(s);
			if (matcher.find()) {
				k = matcher.group(1);
			}
		}
		return k;
	}
	/**
	 * Takes the first "http:" run up to the next "</" and unescapes "&amp;". Returns null when
	 * nothing matches.
	 */
	protected static String getPlayFromXML(String xml) {
		String play = null;
        Pattern pattern = Pattern.compile("(http:(?:(?!</).)+)</");
        Matcher matcher = pattern.matcher(xml);
        if (matcher.find()) {
            play = matcher.group(1).replaceAll("&amp;", "&");
        } else {
        	Log.e(LOGTAG, "could not match play url from xml: " + xml);
        }
        return play;
	}
	String areaCode;
	protected String getAreaCode() {
		if(areaCode == null) {
			Pattern pattern = Pattern.compile("areaCode\\s*:\\s*\"([a-zA-Z0-9"
					+ "]+)\"");
			String s = getHtml();
			if (s == null) {
				Log.e(LOGTAG, "Error fetching tudou: " + sourceUrl);
				return null;
			}
			Matcher matcher = pattern.matcher(s);
			if (matcher.find()) {
				areaCode = matcher.group(1);
			}
		}
		return areaCode;
	}
	String html;
	/**
	 * A null fetch is not cached, so every getter calling this will fetch again.
	 */
	protected String getHtml() {
		if (html == null) {
			// For example: http://www.tudou.com/programs/view/icy7oVotOpw/
			//              http://www.tudou.com/listplay/zyNIJqruDBA/SXJxAf93SEk.html
			html = Utils.fetch(sourceUrl, "http://www.tudou.com", UA);
		}
		return html;
	}
	
	@Override
	public String sniffer(String rate) {
		String vid = getVcode();
		// Pages that carry a vcode are resolved through the Youku m3u8 endpoint for all three
		// rates. Other pages fall back to the v2 XML, which fills only "sd".
		if (!TextUtils.isEmpty(vid)) {
			// "| 0" leaves the long unchanged. This is plain seconds since the epoch.
			long time = (new Date()).getTime() / 1000 | 0;
			map.put("sd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/flv/ts/" + time + "/v.m3u8");
			map.put("hd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/mp4/ts/" + time + "/v.m3u8");
			map.put("shd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/hd2/ts/" + time + "/v.m3u8");
		} else {
			if (getK() != null && getAreaCode() != null) {
				// ?id=1286809964&sid=64222&hd=2&sj=1
				String source = Utils.fetch(
						String.format("http://v2.tudou.com/f?id=%s&sid=%s&hd=2&sj=1",
									  getK(), getAreaCode()), REFERER, V2UA);
				String play = source == null ? null : getPlayFromXML(source);
				if (play !=  null) {
					map.put("sd", play);
				}
			}
		}
		return new JSONObject(map).toString();
	}

	@Override
	public String[] getRates() {
		return new String[]{"sd", "hd", "shd"};
	}

}
