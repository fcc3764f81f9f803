package com.baidu.sniffer.source;

import android.util.Log;

import com.baidu.sniffer.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SohuSniffer extends SnifferBase {
	protected static final String UA_IPAD = "Mozilla/5.0 (iPad; "
			+ "CPU OS 7_0_2 like Mac OS X) AppleWebKit/537.51.1 "
			+ "(KHTML, like Gecko) Version/7.0 Mobile/11A501 "
			+ "Safari/9537.53";

	/**
	 * Shifts each ASCII letter or digit by the next key value within its own range (26 or 10
	 * characters). Other characters are copied and do not advance the key. For example, 'a' with
	 * 23 gives 'x', and '0' with 23 gives '3'.
	 */
	protected static String _shift_en(String src, int[] arr) {
		String ret = "";
		int _sz = arr.length;
		for (int i = 0, e = 0; i < src.length(); i++) {
			int _n = 0 + src.charAt(i);
			if (!(_n >= 48 && _n <= 57 || _n >= 97 && _n <= 122 || _n >= 65
					&& _n <= 90)) {
				ret += src.charAt(i);
				continue;
			}
			int _beg = 65;
			int _len = 26;
			if (_n >= 97) {
				_beg = 97;
			} else if (_n < 65) {
				_beg = 48;
				_len = 10;
			}
			int _c = _n - _beg;
			// The key index cycles with modulo, so keys repeat across long input.
			ret += (char) ((_c + arr[e++ % _sz]) % _len + _beg);
		}
		return ret;
	}
	String pid;
	/**
	 * Parses once and caches. A failed parse stays null, so later calls try again.
	 */
	protected String getPid() {
		if (pid == null) {
			// The character class also accepts '|' as a quote, because "|" inside [] is literal.
			Pattern pattern = Pattern.compile("var playlistId\\s*=\\s*[\"|'](["
					+ "^\"']+)[\"|'];");
			String s = getHtml();
			if (s != null) {
				Matcher matcher = pattern.matcher(s);
				if (matcher.find()) {
					pid = matcher.group(1);
				}
			}
		}
		if (pid == null) {
			Log.e(LOGTAG, "Error parsing playlistId from sohu: " + sourceUrl);
		}
		return pid;
	}
	String vid;
	protected String getVid() {
		if (vid == null) {
			Pattern pattern = Pattern.compile("var vid\\s*=\\s*[\"|'](["
					+ "^\"']+)[\"|'];");
			String s = getHtml();
			if (s != null) {
				Matcher matcher = pattern.matcher(s);
				if (matcher.find()) {
					vid = matcher.group(1);
				}
			}
		}
		if (vid == null) {
			Log.e(LOGTAG, "Error parsing vid from sohu: " + sourceUrl);
		}
		return vid;
	}
	String html;
	protected String getHtml() {
		if (html == null) {
			html = Utils.fetch(sourceUrl, "http://tv.sohu.com", UA_IPAD);
		}
		if (html == null) {
			Log.e(LOGTAG, "Error fetching sohu: " + sourceUrl);
		}
		return html;
	}

	public SohuSniffer(String webUrl) {
		super(webUrl);
	}

	@Override
	public String sniffer(String rate) {
		
		String vid = getVid();
		if (vid == null) {
			return null;
		}
		int[] keys = {23, 12, 131, 1321};
		
		// The signature is the current Unix time in seconds with "453" appended, shifted with the
		// same keys as vid.
		String sig = _shift_en(
				(int) (System.currentTimeMillis() / 1000) + "453", keys);
		String key = _shift_en(vid, keys);
		String apiUrl = String.format("http://pad.tv.sohu.com/playinfo?"
				+ "vid=%s&playlistid=%s&sig=%s&key=%s", getVid(), getPid(), sig, key);
		String json = Utils.fetch(apiUrl, "http://tv.sohu.com", UA_IPAD);
		if (json == null) {
			return null;
		}
		try {
			json = new String(json.getBytes(), "UTF-8");
			JSONObject jObject = new JSONObject(json);
			if (jObject != null) {
				String[] keysToCheck = {
						"superVid",
						"oriVid", 			
						"highVid",
						"norVid"
				};
				for (String k: keysToCheck) {
					String value = jObject.getString(k);
					if (value!=null && value.startsWith("http://")) {
						map.put("shd", jObject.getString(k));
						break;
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(LOGTAG, e.getMessage());
			return null;
		} catch (JSONException e) {
			Log.e(LOGTAG, "Error parsing json: src="+sourceUrl+",json="+json);
			return null;
		}
		return new JSONObject(map).toString();
	}

	/**
	 * Returns the text after the first '=' only, so a '=' inside the data cuts it short.
	 */
	public String findJson(String source) {
		Pattern pattern = Pattern.compile("var videoData =[\\s\\S]+ ;");
		Matcher m = pattern.matcher(source);
		String temp = null;
		if (m.find()) {
			try {
				temp = m.group(0).split("=")[1];
				return temp;
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public String[] getRates() {
		return new String[]{"hd"};
	}

}
