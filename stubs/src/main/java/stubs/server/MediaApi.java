/*
 * Stand-in server: the app's newer REST service (media.example, /rest/3.x) and its update server (updates.example):
 * TV registration, the home page, app and component versions with their packages, the player's codec archive, video
 * filters, history, the cloud-disk video browser, search suggestions and results, subtitles, error reports and share
 * playback.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MediaApi implements StubServer.Handler {

    @Override
    public String[] hosts() {
        return new String[] {"media.example", "updates.example"};
    }

    @Override
    public void handle(Call c) throws Exception {
        synchronized (Cloud.class) {
            answer(c);
        }
    }

    private void answer(Call c) throws Exception {
        String user = Cloud.user(c);
        switch (c.path) {
            case "/rest/3.1/tv/register":
                if (Cloud.empty(c.param("device_id"))) {
                    c.send(400, "application/json", Cloud.obj("error_code", 2, "error_msg", "no device_id").toString());
                } else {
                    String tv;
                    tv = Cloud.TVS.computeIfAbsent(c.param("device_id"), d -> String.valueOf(100001 + Cloud.TVS.size()));
                    Cloud.json(c, Cloud.obj("tv_id", tv, "login_url", "http://tv.example/m/login?tv_id=" + tv));
                }
                break;
            case "/rest/3.2/home":
                Cloud.json(c, home(user));
                break;
            case "/rest/tv/getLatestVersion":
                Cloud.json(c, latest(c.param("osname") == null ? "cloudtv" : c.param("osname"), c.param("channel"),
                        c.param("version")));
                break;
            case "/rest/3.1/video/searchCond": {
                Map<String, JSONArray> rows = new LinkedHashMap<>();
                for (String[] row : new String[][] {{"类型", "genre"}, {"地区", "area"}, {"年份", "year"}}) {
                    Set<String> values = new LinkedHashSet<>(List.of("全部"));
                    for (JSONObject v : Cloud.videos(c.param("type"), null)) {
                        values.add(v.optString(row[1]));
                    }
                    rows.put(row[0], new JSONArray(values));
                }
                Cloud.json(c, Cloud.obj("query", new JSONObject(rows)));
                break;
            }
            case "/rest/3.1/history/list": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject h : Cloud.HISTORY.getOrDefault(user, List.of())) {
                    JSONObject v = Cloud.video(h.optString("sid"));
                    if (Cloud.empty(c.param("cata")) || v != null && v.optString("type").equals(c.param("cata"))) {
                        items.add(historyItem(h, v));
                    }
                }
                Cloud.json(c, Cloud.obj("total", items.size(), "query", types(), "items", Cloud.page(items, c)));
                break;
            }
            case "/rest/3.1/history/add": {
                String sid = c.param("sid");
                String path = c.param("path");
                boolean known = sid != null ? Cloud.video(sid) != null : path != null && Pcs.entry(path) != null;
                if (known) {
                    List<JSONObject> list = Cloud.HISTORY.computeIfAbsent(user, u -> new ArrayList<>());
                    list.removeIf(h -> sid != null ? sid.equals(h.optString("sid"))
                            : path.equals(h.optString("path")) && !h.has("sid"));
                    list.add(0, Cloud.obj("sid", sid, "path", path, "episode", Cloud.num(c, "episode", 0),
                            "stamp", Cloud.num(c, "stamp", 0), "duration", Cloud.num(c, "duration", 0)));
                }
                Cloud.json(c, Cloud.obj("effected", known));
                break;
            }
            case "/rest/3.1/history/delete": {
                List<JSONObject> gone;
                gone = Cloud.HISTORY.remove(user);
                Cloud.json(c, Cloud.obj("effected", gone == null ? 0 : gone.size(), "errorCode", 0));
                break;
            }
            case "/rest/3.1/merge/": {
                boolean merged = Cloud.loggedIn(c) && !Cloud.empty(c.param("tv_id"));
                if (merged) {
                    String tv = "tv:" + c.param("tv_id");
                    List<JSONObject> from = Cloud.HISTORY.remove(tv);
                    if (from != null) {
                        Cloud.HISTORY.computeIfAbsent(user, u -> new ArrayList<>()).addAll(0, from);
                    }
                    List<String> favs = Cloud.FAVOURITES.computeIfAbsent(user, u -> new ArrayList<>());
                    for (String sid : Cloud.FAVOURITES.getOrDefault(tv, List.of())) {
                        if (!favs.contains(sid)) {
                            favs.add(sid);
                        }
                    }
                    Cloud.FAVOURITES.remove(tv);
                }
                Cloud.json(c, Cloud.obj("effected", merged));
                break;
            }
            case "/rest/3.2/pcs/copyshare/": {
                JSONObject e = c.param("src") == null ? null : Pcs.entry(c.param("src"));
                JSONArray items = new JSONArray();
                if (e != null) {
                    items.put(pcsItem(e));
                }
                Cloud.json(c, Cloud.obj("status", e == null ? 1 : 0, "items", items));
                break;
            }
            case "/rest/3.2/pcs/files": {
                if (!Cloud.loggedIn(c)) {
                    c.send(401, "application/json", Cloud.obj("error_code", 110, "error_msg", "not logged in").toString());
                    break;
                }
                int category = Pcs.categoryOf(c.param("pcsfrom"));
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject e : Pcs.children(Cloud.empty(c.param("path")) ? "/" : c.param("path"),
                        c.param("by"), c.param("order"))) {
                    if (e.optInt("isdir") == 1 || category == 0 || e.optInt("category") == category) {
                        items.add(pcsItem(e));
                    }
                }
                JSONArray page = Cloud.page(items, c);
                int start = Math.max(0, Cloud.num(c, "start", 0));
                Cloud.json(c, Cloud.obj("start", start, "limit", Cloud.num(c, "limit", items.size()),
                        "type", c.param("pcsfrom"), "cursor", String.valueOf(start + page.length()), "items", page));
                break;
            }
            case "/rest/3.2/video/sug": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject v : Cloud.videos(v -> Cloud.matches(v, c.param("w")))) {
                    items.add(Cloud.obj("title", v.optString("title")));
                }
                Cloud.json(c, Cloud.obj("total", items.size(), "items", Cloud.page(items, c)));
                break;
            }
            case "/rest/3.2/video/q": {
                List<JSONObject> items = new ArrayList<>();
                for (JSONObject v : Cloud.videos(v -> Cloud.matches(v, c.param("w")))) {
                    items.add(Cloud.obj("sid", v.optString("sid"), "title", v.optString("title"),
                            "thumb", Cloud.poster(v.optString("poster")), "rating", Cloud.rating(v),
                            "category_id", Cloud.code(v)));
                }
                if (Cloud.loggedIn(c) && !Cloud.empty(c.param("w"))) {
                    for (JSONObject e : Pcs.all(1)) {
                        String p = e.optString("path");
                        if (Pcs.name(p).toLowerCase().contains(c.param("w").toLowerCase())) {
                            items.add(Cloud.obj("sid", p, "title", Pcs.name(p), "thumb", Pcs.thumb(p), "path", p,
                                    "dlink", Pcs.dlink(p), "url", Pcs.stream(p), "category_id", 52));
                        }
                    }
                }
                Cloud.json(c, Cloud.obj("total", items.size(), "start", Cloud.num(c, "start", 0),
                        "limit", Cloud.num(c, "limit", items.size()), "items", Cloud.page(items, c)));
                break;
            }
            case "/rest/3.3/srt/searchShooter": {
                JSONArray found = new JSONArray();
                for (JSONObject s : Cloud.list(Cloud.data("subtitles.json").optJSONArray("shooter"))) {
                    if (c.param("path") != null && Pcs.name(c.param("path")).contains(s.optString("video"))) {
                        found.put(Cloud.obj("fileid", s.optString("fileid"), "title", s.optString("title")));
                    }
                }
                Cloud.json(c, found);
                break;
            }
            case "/rest/3.3/srt/extract": {
                // subtitle files are handed out over plain HTTP (so is a shooter file): the player fetches them with
                // Apache HttpClient, whose TLS socket factory the Android runtime's older copy replaces
                JSONArray items = new JSONArray();
                String video = String.valueOf(c.param("path"));
                String base = video.substring(0, Math.max(0, video.lastIndexOf('.')));
                for (JSONObject e : Pcs.all(4)) {
                    String p = e.optString("path");
                    if (p.startsWith(base + ".") && (p.endsWith(".srt") || p.endsWith(".ass"))) {
                        items.put(Cloud.obj("title", Pcs.name(p), "path", p,
                                "url", "http://media.example/srt" + Pcs.enc(p).replace("%2F", "/")));
                    }
                }
                Cloud.json(c, Cloud.obj("items", items));
                break;
            }
            case "/rest/3.3/srt/download": {
                JSONArray items = new JSONArray();
                JSONObject s = shooter(c.param("fileid"));
                for (JSONObject f : Cloud.list(s == null ? null : s.optJSONArray("files"))) {
                    String url = "http://media.example/shooter/" + s.optString("fileid") + "/" + f.optString("file");
                    items.put(Cloud.obj("title", f.optString("title"), "path", s.optString("title"),
                            "url", URLEncoder.encode(url, StandardCharsets.UTF_8)));
                }
                Cloud.json(c, Cloud.obj("items", items));
                break;
            }
            case "/rest/3.2/api/report":
                Cloud.REPORTS.add(Cloud.form(c));
                Cloud.json(c, Cloud.obj("errno", 0));
                break;
            case "/play/": {
                String src = String.valueOf(c.param("src"));
                String url = Pcs.entry(src) != null ? Pcs.dlink(src) : Cloud.sniff(src);
                if (url != null) {
                    Cloud.json(c, Cloud.obj("video_source_url", url));
                }
                break;
            }
            default:
                if (c.path.startsWith("/download/") && c.host.equals("updates.example")) {
                    Cloud.bytes(c, c.path.substring(10));
                } else if (c.path.startsWith("/cyberplayer/") && c.host.equals("updates.example")) {
                    c.send(200, "application/zip", codecs());
                } else if (c.path.startsWith("/srt/")) {
                    JSONObject e = Pcs.entry(URLDecoder.decode(c.path.substring(4), StandardCharsets.UTF_8));
                    Cloud.bytes(c, e == null ? null : Pcs.src(e));
                } else if (c.path.startsWith("/shooter/")) {
                    String[] p = c.path.split("/");
                    JSONObject s = shooter(p[2]);
                    boolean has = false;
                    for (JSONObject f : Cloud.list(s == null ? null : s.optJSONArray("files"))) {
                        has |= f.optString("file").equals(p[3]);
                    }
                    Cloud.bytes(c, has ? p[3] : null);
                }
        }
    }

    /**
     * The codec libraries this build makes for this machine (the folder java.library.path names first,
     * stubs/target/native), as the zip the player unpacks into its files folder.
     */
    private static byte[] codecs() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : new File(System.getProperty("java.library.path").split(File.pathSeparator)[0]).listFiles()) {
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
            }
        }
        return bytes.toByteArray();
    }

    private static JSONObject shooter(String fileid) {
        for (JSONObject s : Cloud.list(Cloud.data("subtitles.json").optJSONArray("shooter"))) {
            if (s.optString("fileid").equals(fileid)) {
                return s;
            }
        }
        return null;
    }

    /**
     * The newest version of a package (cloudtv, or a component) for a channel, with its address and MD5; the update
     * is forced for a client older than the version's force_below.
     */
    private static JSONObject latest(String osname, String channel, String client) throws Exception {
        for (JSONObject v : Cloud.list(Cloud.data("versions.json").optJSONArray("versions"))) {
            if (v.optString("osname").equals(osname)
                    && (v.optString("channel").equals("general") || v.optString("channel").equals(channel))) {
                byte[] apk = Cloud.file(v.optString("file"));
                return Cloud.obj("url", "https://updates.example/download/" + v.optString("file"),
                        "detail", v.optString("detail"), "version", v.optString("version"),
                        "force_update", older(client, v.optString("force_below")) ? 1 : 0,
                        "md5", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(apk)));
            }
        }
        return new JSONObject();
    }

    /** Whether version a (dotted numbers) comes before b. */
    static boolean older(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Cloud.num(x[i]) : 0, i < y.length ? Cloud.num(y[i]) : 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    /** The home page with each tile's items: its videos, songs, singers, albums or pictures, or the user's own. */
    private static JSONObject home(String user) {
        JSONObject home = Cloud.copy(Cloud.data("home.json"));
        for (JSONObject tile : Cloud.list(home.optJSONArray("page_items"))) {
            String qs = tile.optJSONObject("query").optString("qs");
            List<JSONObject> items = new ArrayList<>();
            if (tile.optString("tab").equals("VIDEO")) {
                List<JSONObject> videos = new ArrayList<>();
                if (tile.optInt("category_id") == 15) {
                    videos = Cloud.videos(v -> v.optInt("rating") >= 8);
                } else if (qs.equals("favv")) {
                    for (String sid : Cloud.FAVOURITES.getOrDefault(user, List.of())) {
                        videos.add(Cloud.video(sid));
                    }
                } else if (qs.equals("lastv")) {
                    for (JSONObject h : Cloud.HISTORY.getOrDefault(user, List.of())) {
                        if (Cloud.video(h.optString("sid")) != null) {
                            videos.add(Cloud.video(h.optString("sid")));
                        }
                    }
                } else {
                    videos = Cloud.videos(qs, null);
                }
                for (JSONObject v : videos) {
                    items.add(Cloud.cf(v));
                }
            } else if (tile.optString("tab").equals("MUSIC")) {
                JSONObject list = qs.equals("newsongs") ? Cloud.playlist("1", null) : qs.equals("hots")
                        ? Cloud.playlist("2", null) : null;
                if (list != null) {
                    for (JSONObject s : Cloud.list(list.optJSONArray("songs"))) {
                        items.add(Cloud.obj("sid", s.optString("code"), "title", s.optString("name"), "poster", s.optString("thumb")));
                    }
                }
                for (JSONObject a : qs.equals("hotsingers") ? Cloud.list(Cloud.music().optJSONArray("artists")) : List.<JSONObject>of()) {
                    items.add(Cloud.obj("sid", a.optString("id"), "title", a.optString("name"), "poster", Cloud.poster(a.optString("thumb"))));
                }
                for (JSONObject a : qs.equals("album") ? Cloud.albumsOf(null) : List.<JSONObject>of()) {
                    items.add(Cloud.obj("sid", a.optString("code"), "title", a.optString("name"), "poster", Cloud.poster(a.optString("thumb"))));
                }
            } else if (tile.optString("tab").equals("PIC")) {
                for (JSONObject g : Cloud.list(Cloud.data("pictures.json").optJSONArray("groups"))) {
                    for (int i = 0; g.optString("tag").equals(qs) && i < g.optJSONArray("pics").length(); i++) {
                        items.add(Cloud.obj("sid", g.optString("tag") + i, "title", g.optJSONArray("pics").optString(i),
                                "poster", tile.optString("cover")));
                    }
                }
            }
            Cloud.with(tile, "items", Cloud.page(items, 0, 5));
        }
        return home;
    }

    /** The video types as query tabs. */
    static JSONArray types() {
        JSONArray a = new JSONArray().put(Cloud.obj("sid", 0, "name", "全部", "qs", ""));
        for (JSONObject t : Cloud.list(Cloud.catalogue().optJSONArray("types"))) {
            a.put(Cloud.obj("sid", t.optInt("code"), "name", t.optString("name"), "qs", t.optString("qs")));
        }
        return a;
    }

    /** A history entry: a catalogue video (isPCS 0) or a disk file (isPCS 1), with where the user stopped. */
    private static JSONObject historyItem(JSONObject h, JSONObject v) {
        JSONObject item;
        if (v != null) {
            int ep = h.optInt("episode");
            item = Cloud.with(Cloud.item(v), "isPCS", 0, "path", "", "hepisode", ep,
                    "vindex", Math.max(0, Cloud.episodes(v).indexOf(ep)));
        } else {
            String p = h.optString("path");
            item = Cloud.obj("sid", p, "title", Pcs.name(p), "poster", Pcs.thumb(p), "isPCS", 1, "path", p,
                    "dlink", Pcs.dlink(p), "url", Pcs.stream(p), "hepisode", 0, "vindex", 0);
        }
        return Cloud.with(item, "stamp", h.optInt("stamp"), "duration", h.optInt("duration"));
    }

    /** A disk entry as the video browser lists it. */
    static JSONObject pcsItem(JSONObject e) {
        String p = e.optString("path");
        boolean dir = e.optInt("isdir") == 1;
        return Cloud.obj("path", p, "isdir", e.optInt("isdir"), "share", 0, "mtime", e.optLong("mtime"),
                "ctime", e.optLong("ctime"), "size", e.optLong("size"), "title", Pcs.name(p),
                "dlink", dir ? "" : Pcs.dlink(p), "url", dir ? "" : Pcs.stream(p));
    }
}
