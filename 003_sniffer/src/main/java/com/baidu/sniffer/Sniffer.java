/*
 * Chooses a site-specific SnifferBase subclass from the host of a page URL and hands the work to
 * it. Both sniffer and getRates build a fresh extractor through newInstance, which gives it the
 * Context before returning it. Both return null when the host matches no known site or the URL
 * does not parse. isSupport only checks a name against a fixed list of site keys and does not use
 * the host matching.
 */
package com.baidu.sniffer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.baidu.sniffer.source.FlvcdSniffer;
import com.baidu.sniffer.source.IQiyiSniffer;
import com.baidu.sniffer.source.LetvSniffer;
import com.baidu.sniffer.source.PPSSniffer;
import com.baidu.sniffer.source.QQSniffer;
import com.baidu.sniffer.source.SnifferBase;
import com.baidu.sniffer.source.SohuSniffer;
import com.baidu.sniffer.source.TudouSniffer;
import com.baidu.sniffer.source.YoukuSniffer;

import java.net.MalformedURLException;
import java.net.URL;

import sniffer.ISniffer;

public class Sniffer implements ISniffer {
	/**
	 * Site keys that isSupport compares without regard to case, so "Youku" matches. flvcd is not
	 * in this list, although newInstance handles flvcd.com hosts.
	 */
	private final String[] mSupport = new String[] { "qq", "letv", "iqiyi",
			"youku", "pps", "sohu", "tudou" };

	@Override
	public boolean isSupport(String which) {
		if (which != null) {
			for (String s : mSupport) {
				if (s.equalsIgnoreCase(which)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String sniffer(Context ctx, String url, String definition) {
		SnifferBase sb = newInstance(ctx, url);
		return sb == null ? null : sb.sniffer(definition).replace("\\", "");
	}

	@Override
    public String[] getRates(Context ctx, String url) {
		SnifferBase sb = newInstance(ctx, url);
		return sb == null ? null : sb.getRates();
	}

	private SnifferBase newInstance(Context ctx, String url) {
		SnifferBase sb = null;
		try {
			URL u = new URL(url);
			String domain = u.getHost();
			// Matching is by substring of the host, so "v.youku.com" picks YoukuSniffer, and the
			// first branch that matches wins.
			if (domain.contains("tudou.com")) {
				sb = new TudouSniffer(url);
			} else if (domain.contains("qq.com")) {
				sb = new QQSniffer(url);
			} else if (domain.contains("letv.com")) {
				sb = new LetvSniffer(url);
			} else if (domain.contains("sohu.com")) {
				sb = new SohuSniffer(url);
			} else if (domain.contains("youku.com")) {
				sb = new YoukuSniffer(url);
			} else if (domain.contains("pps.tv")) {
				sb = new PPSSniffer(url);
			} else if (domain.contains("iqiyi.com")) {
				sb = new IQiyiSniffer(url);
			} else if (domain.contains("flvcd.com")) {
				// flvcd links carry the real play address in their "url" query parameter
				String query = u.getQuery();
				if (query != null) {
					String playAddress = Uri.parse(query).getQueryParameter("url");
					if (playAddress != null) {
						sb = new FlvcdSniffer(playAddress);
					}
				}
			}
			if (sb != null) {
				sb.setContext(ctx);
			}
		} catch (MalformedURLException e) {
			Log.e("sncore", "Error parse url: " + url);
			sb = null;
		}
		return sb;
	}
}
