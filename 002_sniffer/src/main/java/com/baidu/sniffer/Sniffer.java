/*
 * Sends a video page URL to a site-specific SnifferBase chosen by the URL's host name, then passes
 * the caller's request to it. Both sniffer and getRates build a fresh instance through
 * newInstance, so nothing carries over between calls. The Context is handed to the instance before
 * it is used. isSupport only checks a source name against a fixed list and does not go through
 * newInstance.
 */
package com.baidu.sniffer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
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
     * Matched case-insensitively by isSupport, so "QQ" and "qq" both count. This list is kept
     * apart from the host checks in newInstance.
     */
    private final String[] mSupport = {"qq", "letv", "iqiyi", "youku", "pps", "sohu", "tudou"};

    @Override
    public boolean isSupport(String source) {
        // A null source returns false without entering the loop.
        if (source != null) {
            for (String s: mSupport) {
                if (s.equalsIgnoreCase(source)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param pageUrl
     * 		can be in terms of m.v.qq.com, m.v.letv.com, seq.qq.com, www.letv.com, www.iqiyi.com & www.flvcd.com
     * @param ratio
     * 		can be sd/hd/shd(PRO)/fhd(PRO)
     * @return
     * 		null	: no sniffer for the url
     * 		""		: empty result
     * 		...		: return resolution:videosourceurl map, as json object
     */
    @Override
    public String sniffer(Context ctx, String pageUrl, String ratio) {
        SnifferBase sb = newInstance(ctx, pageUrl);

        if (sb == null) {
            return null;
        }

        // The ratio string is passed on unchecked, and each site class decides what to do with it.
        String retJson = sb.sniffer(ratio);
        if (TextUtils.isEmpty(retJson)) {
            return "";
        }

        retJson = retJson.replace("\\", "");
        return retJson;
    }

    @Override
    public String[] getRates(Context ctx, String pageUrl) {
        SnifferBase sb = newInstance(ctx, pageUrl);

        if (sb == null) {
            return null;
        }

        // Returns whatever the site class gives, which for some classes is null even when the URL
        // was recognised.
        return sb.getRates();
    }

    /**
     * Builds the site sniffer for a page URL. Returns null for an empty URL, a URL without a host,
     * a URL that cannot be parsed, or a host that matches no rule.
     */
    private SnifferBase newInstance(Context ctx, String pageUrl) {
        SnifferBase sb = null;
        try {
            if (TextUtils.isEmpty(pageUrl)) {
                return null;
            }

            URL url = new URL(pageUrl);

            String host = url.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Each check is a substring test on the host, tried in this order, and the first match
            // wins. For example, "m.v.qq.com" contains "qq.com" and yields a QQSniffer.
            if (host.contains("tudou.com")) {
                sb = new TudouSniffer(pageUrl);
            } else if (host.contains("qq.com")) {
                sb = new QQSniffer(pageUrl);
            } else if (host.contains("letv.com")) {
                sb = new LetvSniffer(pageUrl);
            } else if (host.contains("sohu.com")) {
                sb = new SohuSniffer(pageUrl);
            } else if (host.contains("youku.com")) {
                sb = new YoukuSniffer(pageUrl);
            } else if (host.contains("pps.tv")) {
                sb = new PPSSniffer(pageUrl);
            } else if (host.contains("iqiyi.com")) {
                sb = new IQiyiSniffer(pageUrl);
            } else if (host.contains("flvcd.com")) {
                String query = url.getQuery();
                if (query != null) {
                    Uri uri = Uri.parse(pageUrl);
                    String fromUrl = uri.getQueryParameter("url");
                    if (fromUrl != null) {
                        sb = new FlvcdSniffer(fromUrl);
                    }
                }
            }
            
            // The context is set only after construction, and IQiyiSniffer throws from sniffer if
            // no context was set.
            if (sb != null) {
                sb.setContext(ctx);
            }
        } catch (MalformedURLException e) {
            sb = null;
            Log.e("sncore", "Error parse url: " + pageUrl);
        }

        return sb;
    }
}
