package com.baidu.sniffer.source;

import android.text.TextUtils;

import com.baidu.sniffer.utils.Utils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class YoukuSniffer extends SnifferBase {

	public YoukuSniffer(String webUrl) {
		super(webUrl);
	}

	@Override
	public String sniffer(String rate) {
		String page = Utils.fetch(sourceUrl);
		// A missing page or video id returns the current map unchanged, "{}" on a fresh instance.
		if(TextUtils.isEmpty(page))return new JSONObject(map).toString();
		String vid = findVid(page);
		if(TextUtils.isEmpty(vid))return new JSONObject(map).toString();
		// The timestamp is in seconds. The same value goes into all three URLs, which differ only
		// by type: flv for sd, mp4 for hd, and hd2 for shd.
		long time = (new Date()).getTime() / 1000 | 0;
		map.put("sd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/flv/ts/" + time + "/v.m3u8");
		map.put("hd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/mp4/ts/" + time + "/v.m3u8");
		map.put("shd", "http://v.youku.com/player/getM3U8/vid/" + vid + "/type/hd2/ts/" + time + "/v.m3u8");
		return new JSONObject(map).toString();
	}

	/**
	 * Matches only a quoted all-digit id written as "videoId = '...';" with single spaces. Spaces,
	 * quotes and the semicolon are then stripped from the part after '='.
	 */
	public String findVid(String source) {
		Pattern pattern = Pattern.compile("videoId = '[0-9]+';");
		Matcher m = pattern.matcher(source);
		String temp = null;
		if (m.find()) {
			try {
				temp = m.group(0).split("=")[1];
				return temp.replace(" ", "").replace("'", "").replace(";", "");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public String[] getRates() {
		return new String[]{"sd", "hd", "shd"};
	}
}
