/*
 * Stand-in for the video sites that the sniffer plug-in (002_sniffer) calls: their video pages, their play-info APIs
 * (qq.com, letv.com, iqiyi.com, pps.tv, sohu.com, tudou.com, youku.com), the flvcd.com parse page, and the play
 * addresses they hand out. Every answer is built from data/sites.json (each site's videos) and the request; what the
 * data does not hold gets the site's not-found answer (404).
 */
package stubs.server;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoSites implements StubServer.Handler {

    private static final Pattern FIELD = Pattern.compile("\\{(\\w+)\\}");
    private static final Pattern LETV_XML = Pattern.compile("/v_xml/(\\w+)\\.xml");
    private static final Pattern IQIYI_TMTS = Pattern.compile("/jp/tmts/(\\w+)/(\\w+)/");
    private static final Pattern YOUKU_M3U8 = Pattern.compile("/player/getM3U8/vid/(\\w+)/type/(flv|mp4|hd2)/ts/\\d+/v\\.m3u8");

    @Override
    public String[] hosts() {
        return new String[] {"v.qq.com", "vv.video.qq.com", "www.letv.com", "www.iqiyi.com", "cache.m.iqiyi.com",
            "nc.ipd.pps.tv", "data.video.qiyi.com", "tv.sohu.com", "pad.tv.sohu.com", "www.tudou.com", "v2.tudou.com",
            "v.youku.com", "www.flvcd.com"};
    }

    @Override
    public void handle(Call call) throws Exception {
        JSONObject sites = Data.json("sites.json");
        String url = "http://" + call.host + call.path + (call.query == null ? "" : "?" + call.query);
        for (Iterator<String> it = sites.keys(); it.hasNext();) {
            String site = it.next();
            JSONObject video = find(sites, site, "page", url);
            if (video != null) {
                call.send(200, "text/html; charset=utf-8", fill(sites.getJSONObject(site).getString("html"), video));
                return;
            }
        }
        JSONObject video;
        Matcher m;
        switch (call.host) {
            case "vv.video.qq.com":
                qq(call, sites);
                break;
            case "www.letv.com":
                if ((m = LETV_XML.matcher(call.path)).matches() && (video = find(sites, "letv", "vid", m.group(1))) != null) {
                    JSONObject dispatch = new JSONObject();
                    JSONObject rates = video.getJSONObject("dispatch");
                    for (Iterator<String> it = rates.keys(); it.hasNext();) {
                        String rate = it.next();
                        dispatch.put(rate, new JSONArray().put(rates.getString(rate)).put(video.getString("title")));
                    }
                    call.send(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<root><playurl><![CDATA["
                            + new JSONObject().put("dispatch", dispatch) + "]]></playurl></root>");
                }
                break;
            case "cache.m.iqiyi.com":
                if ((m = IQIYI_TMTS.matcher(call.path)).matches() && (video = find(sites, "iqiyi", "tvid", m.group(1))) != null
                        && video.getString("videoid").equals(m.group(2))) {
                    call.send(200, "application/json", new JSONObject().put("code", "A00000")
                            .put("data", new JSONObject().put("tvid", m.group(1)).put("m3u", video.getString("m3u"))).toString());
                }
                break;
            case "nc.ipd.pps.tv":
                if ((video = find(sites, "pps", "sid", call.param("url_key"))) != null) {
                    call.send(200, "application/json", new JSONObject().put("code", 1)
                            .put("content", new JSONObject().put("play_url", video.getString("play_url"))).toString());
                }
                break;
            case "data.video.qiyi.com":
                if ((video = find(sites, "pps", "play_url", url)) != null) {
                    call.send(200, "application/javascript", "var videoData = "
                            + new JSONObject().put("data", new JSONObject().put("l", video.getString("l"))) + ";");
                }
                break;
            case "pad.tv.sohu.com":
                if ((video = find(sites, "sohu", "vid", call.param("vid"))) != null) {
                    JSONObject info = new JSONObject().put("status", 200);
                    for (String rate : new String[] {"superVid", "oriVid", "highVid", "norVid"}) {
                        info.put(rate, video.optString(rate));
                    }
                    call.send(200, "application/json", info.toString());
                }
                break;
            case "v2.tudou.com":
                if ((video = find(sites, "tudou", "k", call.param("id"))) != null) {
                    call.send(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<v>\n<b>\n<f w=\"10\">"
                            + video.getString("f").replace("&", "&amp;") + "</f>\n</b>\n</v>");
                }
                break;
            case "v.youku.com":
                if ((m = YOUKU_M3U8.matcher(call.path)).matches()
                        && (find(sites, "youku", "vid", m.group(1)) != null || find(sites, "tudou", "vcode", m.group(1)) != null)) {
                    call.send(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n");
                }
                break;
            case "www.flvcd.com":
                if (call.path.equals("/parse.php") && (video = find(sites, "flvcd", "kw", call.param("kw"))) != null) {
                    call.send(200, "text/html; charset=utf-8", "<html><body><form name=\"mform\">"
                            + "<input type=\"hidden\" name=\"inf\" value=\"" + video.getString("inf") + "\"/></form></body></html>");
                }
                break;
            default:
                break;
        }
        if (!call.answered() && holds(sites, url)) {
            // a play address that a site hands out
            boolean m3u8 = call.path.endsWith(".m3u8");
            call.send(200, m3u8 ? "application/vnd.apple.mpegurl" : "video/mp4", m3u8 ? "#EXTM3U\n#EXT-X-ENDLIST\n" : "");
        }
    }

    /** The vid/getinfo/getkey API: each answer is QZOutputJson=<json>; */
    private static void qq(Call call, JSONObject sites) throws Exception {
        boolean key = call.path.equals("/getkey");
        JSONObject video = find(sites, "qq", "vid", call.param(key ? "vid" : "vids"));
        if (video == null || !(key || call.path.equals("/getinfo"))) {
            return;
        }
        String want = call.param(key ? "format" : "defaultfmt");
        JSONArray formats = video.getJSONArray("formats");
        JSONObject out = null;
        JSONArray fi = new JSONArray();
        for (int i = 0; i < formats.length(); i++) {
            JSONObject f = formats.getJSONObject(i);
            fi.put(new JSONObject().put("name", f.get("name")).put("id", f.get("id")).put("sl", i == 0 ? 1 : 0));
            if (want != null && want.equals(f.getString(key ? "id" : "name"))) {
                out = key ? new JSONObject().put("key", video.getString("vkey")).put("filename", call.param("filename"))
                        : vi(video, f);
            }
        }
        if (want == null) {
            out = new JSONObject().put("fl", new JSONObject().put("fi", fi));
        }
        if (out != null) {
            call.send(200, "application/javascript", "QZOutputJson=" + out + ";");
        }
    }

    /** One format of a video: its file name, segments (index and duration) and the address they are under. */
    private static JSONObject vi(JSONObject video, JSONObject format) throws Exception {
        JSONArray cd = format.getJSONArray("cd");
        JSONArray ci = new JSONArray();
        for (int i = 0; i < cd.length(); i++) {
            ci.put(new JSONObject().put("idx", i + 1).put("cd", cd.get(i)));
        }
        JSONObject ui = new JSONObject().put("url", video.getString("cdn")).put("vt", video.get("vt"));
        return new JSONObject().put("vl", new JSONObject().put("vi", new JSONArray().put(new JSONObject()
                .put("vid", video.getString("vid")).put("fn", video.getString("vid") + "." + format.getString("name") + ".mp4")
                .put("cl", new JSONObject().put("fc", cd.length()).put("ci", ci))
                .put("ul", new JSONObject().put("ui", new JSONArray().put(ui))))));
    }

    /** The site's video whose field holds the value, or null. */
    private static JSONObject find(JSONObject sites, String site, String field, String value) throws Exception {
        JSONArray videos = sites.getJSONObject(site).getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).optString(field).equals(value)) {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    /** Whether the address is one of the data's values (a play address). */
    private static boolean holds(Object data, String url) throws Exception {
        if (data instanceof JSONObject) {
            JSONObject o = (JSONObject) data;
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                if (holds(o.get(it.next()), url)) {
                    return true;
                }
            }
        } else if (data instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) data).length(); i++) {
                if (holds(((JSONArray) data).get(i), url)) {
                    return true;
                }
            }
        }
        return url.equals(data);
    }

    /** The site's page with each {field} filled from the video ("" where the video has none). */
    private static String fill(String html, JSONObject video) {
        Matcher m = FIELD.matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(video.optString(m.group(1))));
        }
        return m.appendTail(out).toString();
    }
}
