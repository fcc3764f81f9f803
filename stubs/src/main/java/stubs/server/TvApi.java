/*
 * Stand-in server: the TV video service (tv-api.example, and the play-source pages on tv.example, video-api.example
 * and media-api.example), the test server (cloudtv.example) and the server-side sniffer (transcode.example): video
 * lists, detail, related videos, search, play sources with their episodes, favourites, the third-party channel lists,
 * the quota; tv.example also serves its web pages.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TvApi implements StubServer.Handler {

    @Override
    public String[] hosts() {
        return new String[] {"tv-api.example", "tv.example", "video-api.example", "media-api.example",
            "cloudtv.example", "transcode.example"};
    }

    @Override
    public void handle(Call c) throws Exception {
        synchronized (Cloud.class) {
            answer(c);
        }
    }

    private void answer(Call c) throws Exception {
        String user = Cloud.user(c);
        String sid = String.valueOf(c.param("sid"));
        JSONObject v = Cloud.video(sid);
        switch (c.path) {
            case "/rest/3.1/video/list":
                if (Cloud.videoType(String.valueOf(c.param("type"))) != null) {
                    Cloud.json(c, Cloud.videoList(Cloud.videos(c.param("type"), c.param("cata")), c.param("type"), c));
                } else if (!Cloud.loggedIn(c)) {
                    c.send(401, "application/json", Cloud.obj("error_code", 110, "error_msg", "not logged in").toString());
                } else {
                    Cloud.json(c, diskVideos(c));
                }
                break;
            case "/rest/3.1/video/detail":
                if (v != null) {
                    Cloud.json(c, detail(v, user));
                }
                break;
            case "/rest/3.1/video/related":
                if (v != null) {
                    List<JSONObject> items = new ArrayList<>();
                    for (JSONObject o : ServiceApi.related(v)) {
                        items.add(Cloud.item(o));
                    }
                    Cloud.json(c, Cloud.page(items, 0, 10));
                }
                break;
            case "/rest/3.1/video/search":
                Cloud.json(c, Cloud.videoList(Cloud.videos(o -> Cloud.matches(o, c.param("w"))
                        && Cloud.videos(c.param("type"), null).contains(o)), c.param("type"), c));
                break;
            case "/rest/3.2/video/page":
            case "/rest/3.1/video/page":
                if (v != null) {
                    Cloud.json(c, playSources(v, c.param("site"), "desc".equals(c.param("sort"))));
                }
                break;
            case "/rest/3.1/video/eplist":
                if (v != null) {
                    JSONArray list = new JSONArray();
                    for (int ep : Cloud.episodes(v)) {
                        list.put(Cloud.obj("ep", ep, "title", Cloud.episodeTitle(v, ep)));
                    }
                    Cloud.json(c, Cloud.obj("list", list, "sort", "asc"));
                }
                break;
            case "/rest/3.1/video/sitelist":
                if (v != null) {
                    // episode 0 (none watched yet) asks for the video's sites
                    boolean has = Cloud.num(c, "ep", 0) <= 0 || Cloud.episodes(v).contains(Cloud.num(c, "ep", -1));
                    Cloud.json(c, Cloud.obj("srct", has ? String.join("|", Cloud.sites(v)) : "",
                            "logo", Cloud.catalogue().optString("logo")));
                }
                break;
            case "/rest/3.1/fav/list": {
                List<JSONObject> favs = new ArrayList<>();
                for (String s : Cloud.FAVOURITES.getOrDefault(user, List.of())) {
                    JSONObject o = Cloud.video(s);
                    if (Cloud.videos(c.param("type"), null).contains(o)) {
                        favs.add(o);
                    }
                }
                // its tabs are the video types, as the history list's
                Cloud.json(c, Cloud.with(Cloud.videoList(favs, c.param("type"), c), "query", MediaApi.types()));
                break;
            }
            case "/rest/3.1/fav/add":
                List<String> favs = Cloud.FAVOURITES.computeIfAbsent(user, u -> new ArrayList<>());
                int err = v == null ? 1 : favs.contains(sid) ? 2 : favs.size() >= 100 ? 3 : 0;
                if (err == 0) {
                    favs.add(0, sid);
                }
                Cloud.json(c, Cloud.obj("effected", err == 0, "errCode", err));
                break;
            case "/rest/3.1/fav/delete":
                boolean removed = Cloud.FAVOURITES.getOrDefault(user, new ArrayList<>()).remove(sid);
                Cloud.json(c, Cloud.obj("effected", removed, "errCode", removed ? 0 : 1));
                break;
            case "/rest/3.3/channel/list":
            case "/rest/3.3/channel/streamlist": {
                if (!Cloud.loggedIn(c)) {
                    c.send(401, "application/json", Cloud.obj("error_code", 110, "error_msg", "not logged in").toString());
                    break;
                }
                boolean stream = c.path.endsWith("streamlist");
                List<JSONObject> files = new ArrayList<>();
                for (JSONObject e : stream ? Pcs.all(Pcs.categoryOf(c.param("type")))
                        : Pcs.children(Cloud.empty(c.param("path")) ? "/" : c.param("path"), c.param("by"), c.param("order"))) {
                    JSONObject f = Cloud.obj("path", e.optString("path"), "isdir", e.optInt("isdir"), "size", e.optLong("size"),
                            "mtime", e.optLong("mtime"), "category", e.optInt("category"));
                    if ("1".equals(c.param("need_thumbnail")) && e.optInt("category") == 3) {
                        Cloud.with(f, "thumbnail", Pcs.thumb(e.optString("path")));
                    }
                    files.add(f);
                }
                Cloud.json(c, Cloud.obj("total", files.size(), "list", Cloud.page(files, c)));
                break;
            }
            case "/rest/3.1/user/quota":
                Cloud.json(c, ServiceApi.quota(c));
                break;
            case "/rest/2.0/menu": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject o : Cloud.videos(o -> c.param("channel") == null || Cloud.sites(o).contains(c.param("channel")))) {
                    String site = c.param("channel") == null ? Cloud.sites(o).get(0) : c.param("channel");
                    items.add(Cloud.with(Cloud.item(o), "site", site, "link", Cloud.link(o, site, Cloud.episodes(o).get(0))));
                }
                Cloud.json(c, Cloud.obj("total", items.size(), "list", new JSONArray(items)));
                break;
            }
            case "/rest/3.1/movie/next":
                Cloud.json(c, next(String.valueOf(c.param("tv_id"))));
                break;
            case "/tc": {
                String url = Cloud.sniff(c.param("src"));
                if (url != null) {
                    Cloud.json(c, Cloud.obj("video_source_url", url, "res", "hd"));
                }
                break;
            }
            default:
                Cloud.www(c);
        }
    }

    /** The next catalogue video for a test TV to try, then "0" when it has tried them all. */
    private static JSONObject next(String tv) {
        List<JSONObject> all = Cloud.videos(o -> true);
        int i = Cloud.TEST_NEXT.merge(tv, 1, Integer::sum) - 1;
        return Cloud.obj("sid", i < all.size() ? all.get(i).optString("sid") : "0",
                "istest", Cloud.TEST_TVS.containsKey(tv) ? 1 : 0);
    }

    /** The user's disk videos (type diskv: all of them; else those under the folder that type names). */
    private static JSONObject diskVideos(Call c) {
        String type = c.param("type");
        List<JSONObject> files = new ArrayList<>();
        for (JSONObject e : Pcs.all(1)) {
            if ("diskv".equals(type) || e.optString("path").startsWith(type.endsWith("/") ? type : type + "/")) {
                files.add(e);
            }
        }
        Pcs.sort(files, c.param("by"), c.param("order"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject e : files) {
            String p = e.optString("path");
            items.add(Cloud.obj("sid", p, "title", Pcs.name(p), "poster", Pcs.thumb(p), "date", String.valueOf(e.optLong("mtime")),
                    "path", p, "type", "VIDEO", "dlink", Pcs.dlink(p), "url", Pcs.stream(p)));
        }
        return Cloud.obj("total", items.size(), "query", new JSONArray(), "items", Cloud.page(items, c));
    }

    private static JSONObject detail(JSONObject v, String user) {
        List<String> sites = Cloud.sites(v);
        List<String> names = new ArrayList<>();
        JSONObject h = Cloud.history(user, v.optString("sid"));
        return Cloud.with(Cloud.cf(v), "url", Cloud.link(v, sites.get(0), Cloud.episodes(v).get(0)),
                "sites", String.join("|", sites), "intro", v.optString("intro"), "rating", Cloud.rating(v),
                "year", v.optString("year"), "duration", v.optInt("minutes") * 60, "director", v.optString("director"),
                "actors", v.optString("actors"), "area", v.optString("area"), "tags", v.optString("genre"),
                "srcw", String.join("|", sites), "srct", String.join("|", sites),
                "logo", Cloud.catalogue().optString("logo"),
                "episode", Cloud.series(v) ? String.valueOf(Cloud.episodes(v).size()) : "",
                "isFav", Cloud.FAVOURITES.getOrDefault(user, List.of()).contains(v.optString("sid")) ? 1 : 0,
                "hstamp", h == null ? 0 : h.optInt("stamp"), "hepisode", h == null ? 0 : h.optInt("episode"),
                "posters3", Cloud.poster(v.optString("poster")), "reserved", "");
    }

    /** A video's play sources: per site (the one asked for when the video has it, else all) its episodes' pages and sniffer addresses. */
    private static JSONArray playSources(JSONObject v, String only, boolean desc) {
        JSONArray sources = new JSONArray();
        for (String site : Cloud.sites(v)) {
            if (Cloud.sites(v).contains(only) && !only.equals(site)) {
                continue;
            }
            List<JSONObject> pages = new ArrayList<>();
            for (int ep : Cloud.episodes(v)) {
                String link = Cloud.link(v, site, ep);
                pages.add(Cloud.obj("ep", ep, "title", Cloud.episodeTitle(v, ep), "link", link, "rst", "hd",
                        "sniffer", "http://transcode.example/tc?m=8&video_app=1&ajax=1&src=" + Pcs.enc(link)));
            }
            if (desc) {
                Collections.reverse(pages);
            }
            sources.put(Cloud.obj("name", site, "sort", desc ? "desc" : "asc", "sv", 3, "sf", 10001, "plt", 1,
                    "pages", new JSONArray(pages)));
        }
        return sources;
    }
}
