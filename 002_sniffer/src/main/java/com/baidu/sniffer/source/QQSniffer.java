package com.baidu.sniffer.source;

import android.text.TextUtils;

import com.baidu.sniffer.utils.Utils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QQSniffer extends QQMobileSniffer {
	private String qqvid;

	public QQSniffer(String data_source) {
		super(data_source);
	}
	
	@Override
	public String sniffer(String rate) {
		// Deletes every app-private file whose name contains ".m3u8", so playlists left by an
		// earlier call cannot be served for this video. Throws if setContext was never called.
		CleanPreviousM3u8();//clean cache
		String page = Utils.fetch(sourceUrl);
		// An empty or missing page returns whatever the shared map already holds, which is "{}" on
		// a fresh instance.
		if(TextUtils.isEmpty(page))return new JSONObject(map).toString();
		qqvid = getQQVid(page);
		String str = Utils.fetch("http://vv.video.qq.com/getinfo?vids=" + qqvid + "&otype=json");
		if(TextUtils.isEmpty(str))return new JSONObject(map).toString();
		// Drops the first 13 characters and the last one so that what remains parses as a JSON
		// object. A response shorter than 14 characters throws here.
		String temp = str.substring(13, str.length() - 1);
		ArrayList<String[]> rates = new ArrayList<String[]>();
		String[] crate = new String[2];
		ArrayList<String> ret = new ArrayList<String>();
		try {
			JSONObject jo_str = new JSONObject(temp);
			JSONArray fi = jo_str.getJSONObject("fl").getJSONArray("fi");
			for (int i = 0; i < fi.length(); i++) {
				JSONObject j = fi.getJSONObject(i);
				String[] s = { j.getString("name"), j.getString("id") };
				// Formats named "mp4" or "flv" are never offered as rates. Only the other names in
				// fl.fi are kept.
				if (!s[0].equals("mp4") && !s[0].equals("flv")) {
					rates.add(s);
					if (j.getString("sl").equals("1")) {
						crate[0] = s[0];
						crate[1] = s[1];
					}
				}
			}
			for (String[] r : rates) {
				// With a null rate, every kept format is fetched and gets its own playlist.
				// Otherwise only the first format whose name equals rate is fetched, and an
				// unknown rate yields no entries.
				if (rate != null) {
					if (rate.equals(r[0])) {
						str = Utils.fetch(
								"http://vv.video.qq.com/getinfo?vids=" + qqvid
										+ "&defaultfmt=" + r[0]
										+ "&otype=json");
						if(TextUtils.isEmpty(str))break;
						temp = str.substring(13, str.length() - 1);
						JSONObject jo = new JSONObject(temp);
						ret.add(job(jo, r, qqvid));
						break;
					}
				} else {
					str = Utils.fetch(
							"http://vv.video.qq.com/getinfo?vids=" + qqvid
									+ "&defaultfmt=" + r[0] + "&otype=json");
					if(TextUtils.isEmpty(str))continue;
					temp = str.substring(13, str.length() - 1);
					JSONObject jo = new JSONObject(temp);
					ret.add(job(jo, r, qqvid));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Each entry maps a rate name to the local playlist URL for that rate on port 10001. map
		// is an instance field, so entries from earlier calls on the same object stay in it.
		for (int i = 0; i < ret.size(); i++) {
			map.put(ret.get(i),"http://localhost:10001/getM3U8?rate="+ret.get(i));
		}
		return new JSONObject(map).toString();
	}
	
	@Override
	public String[] getRates() {
		String page = Utils.fetch(sourceUrl);
		if(TextUtils.isEmpty(page))return null;
		String qqvid = getQQVid(page);
		String str = Utils.fetch("http://vv.video.qq.com/getinfo?vids=" + qqvid + "&otype=json");
		if(TextUtils.isEmpty(str))return null;
		String temp = str.substring(13, str.length() - 1);
		List<String> rates = new ArrayList<String>();
		try {
			JSONObject jo_str = new JSONObject(temp);
			JSONArray fi = jo_str.getJSONObject("fl").getJSONArray("fi");
			for (int i = 0; i < fi.length(); i++) {
				JSONObject j = fi.getJSONObject(i);
				String[] s = { j.getString("name"), j.getString("id") };
				if (!s[0].equals("mp4") && !s[0].equals("flv")) {
					rates.add(s[0]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String[] temps=new String[]{};
		return rates.toArray(temps);
	}

	/**
	 * Builds and writes "<rate>.m3u8" for one format, then returns the rate name. rates holds
	 * {name, id}. Only the first entry of vl.vi is read.
	 */
	private String job(JSONObject o, String rates[], String qqvid) {
		String uid = qqvid;
		ArrayList<HashMap<String, String>> ret = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray ci = o.getJSONObject("vl").getJSONArray("vi")
					.getJSONObject(0).getJSONObject("cl").getJSONArray("ci");
			JSONArray ui = o.getJSONObject("vl").getJSONArray("vi")
					.getJSONObject(0).getJSONObject("ul").getJSONArray("ui");
			String sFn = o.getJSONObject("vl").getJSONArray("vi")
					.getJSONObject(0).getString("fn");
			String sUrl = ui.getJSONObject(0).getString("url");
			String sVt = ui.getJSONObject(0).getString("vt");
			String s = rates[1];
			// Each ci element is one segment and needs its own getkey request, so N segments cost
			// N extra fetches.
			for (int i = 0; i < ci.length(); i++) {
				JSONObject j = ci.getJSONObject(i);// iteration of every ci
				String sIdx = j.getString("idx");
				String sCd = j.getString("cd");
				// Inserts the segment index before the extension. For example, fn "abc.mp4" with
				// idx "2" becomes "abc.2.mp4".
				String filename = sFn.replace(".mp4", "." + sIdx + ".mp4")
						.replace(".flv", "." + sIdx + ".flv");
				String temp = Utils
						.fetch("http://vv.video.qq.com/getkey?vid=" + qqvid
								+ "&format=" + rates[1] + "&vt=" + sVt
								+ "&filename=" + filename + "&otype=json");
				if(TextUtils.isEmpty(temp))break;
				temp = temp.substring(13, temp.length() - 1);
				JSONObject jo = new JSONObject(temp);
				String key = jo.getString("key");

				String u = sUrl + filename + "?vkey=" + key;
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("url", u);
				hm.put("rate", rates[0]);
				hm.put("uid", uid);
				hm.put("cd", sCd);
				ret.add(hm);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String m3u8= buildM3u8(ret);
		writeFileData(rates[0]+".m3u8",m3u8);
		return rates[0];
	}
	/**
	 * Segments are written in list order, each with its "cd" value as the EXTINF duration. The
	 * target duration is always 300.
	 */
	public String buildM3u8(ArrayList<HashMap<String, String>> ap) {
		StringBuilder sb=new StringBuilder();
		sb.append("#EXTM3U\n");
		if(ap.size()>=1){
			HashMap<String, String> hm = ap.get(ap.size()-1);
			String cd=hm.get("cd");
		}
		sb.append("#EXT-X-TARGETDURATION:300\n");
		sb.append("#EXT-X-VERSION:3\n");
		for (int i = 0; i < ap.size(); i++) {
			HashMap<String, String> hm = ap.get(i);
			sb.append("#EXTINF:"+hm.get("cd")+",\n"+hm.get("url")+"\n");
		}
		sb.append("#EXT-X-ENDLIST");
		return sb.toString();
	}
	
	/**
	 * Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name. Write errors
	 * are only printed.
	 */
	private void writeFileData(String PATH_WRITE,String message) {
		if(mContext==null){
			throw new IllegalArgumentException("Context can't be null");
		}
	    try {
	        FileOutputStream fout = mContext.openFileOutput(PATH_WRITE, 0);
	        byte[] bytes = message.getBytes();
	        fout.write(bytes);
	        fout.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	private void CleanPreviousM3u8(){
		if(mContext==null){
			throw new IllegalArgumentException("Context can't be null");
		}
		String[] files = mContext.fileList();
		for (int i = 0;i < files.length;i++) {
		    if (files[i].contains(".m3u8")) {
		        mContext.deleteFile(files[i]);
		    }
		}
	}	
}
