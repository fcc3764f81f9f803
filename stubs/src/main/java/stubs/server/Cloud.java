/*
 * Stand-in server: the shared part of the app's own services (the service, media, tv-api and pcs hosts). It reads the
 * data files (the video catalogue, music, the user's cloud disk, app versions, subtitles, the home page), keeps what
 * the app changes (favourites, history, registered and test TVs, reports) in memory, and builds the answers' common
 * shapes. Users are told apart by the BDUSS cookie, else by the tv_id they send, else by their X-DeviceId. The
 * services answer one request at a time, under this class's lock.
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Cloud {
    static final String IMG = "http://img.example";

    private static final Map<String, JSONObject> DATA = new HashMap<>();
    /** Per user: favourite sids, newest first. */
    static final Map<String, List<String>> FAVOURITES = new HashMap<>();
    /** Per user: history entries (sid or path, episode, stamp, duration), newest first. */
    static final Map<String, List<JSONObject>> HISTORY = new HashMap<>();
    /** device_id to the tv_id given at registration. */
    static final Map<String, String> TVS = new LinkedHashMap<>();
    /** Test TVs (tv_id to dv) and how far each has gone through the catalogue. */
    static final Map<String, String> TEST_TVS = new LinkedHashMap<>();
    static final Map<String, Integer> TEST_NEXT = new HashMap<>();
    /** What the app reported: play errors, sniffer errors (each the form it posted). */
    public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private Cloud() {
    }

    static synchronized JSONObject data(String name) {
        return DATA.computeIfAbsent(name, n -> {
            try {
                return Data.json(n);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A file of the data folder's files/, or null. */
    static byte[] file(String name) throws IOException {
        if (name.contains("..")) {
            return null;
        }
        try (InputStream in = Cloud.class.getResourceAsStream("/stubs/data/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Serves the page or file of the data folder's www/<host><path>, if there is one. */
    static boolean www(Call c) throws IOException {
        if (c.path.contains("..")) {
            return false;
        }
        try (InputStream in = Cloud.class.getResourceAsStream("/stubs/data/www/" + c.host + c.path)) {
            if (in == null) {
                return false;
            }
            c.send(200, type(c.path), in.readAllBytes());
            return true;
        }
    }

    static void bytes(Call c, String name) throws IOException {
        byte[] b = name == null ? null : file(name);
        if (b == null) {
            c.send(404, "text/plain", "no such file");
        } else {
            c.send(200, type(name), b);
        }
    }

    static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "srt": case "ass": case "txt": return "text/plain;charset=utf-8";
            case "html": return "text/html;charset=utf-8";
            default: return name.indexOf('.') < 0 ? "text/html;charset=utf-8" : "application/octet-stream";
        }
    }

    static void json(Call c, Object body) throws IOException {
        c.send(200, "application/json;charset=utf-8", body.toString());
    }

    static JSONObject obj(Object... kv) {
        return with(new JSONObject(), kv);
    }

    /** Puts the key-value pairs into o. */
    static JSONObject with(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        return l;
    }

    static int num(Call c, String name, int def) {
        try {
            return Integer.parseInt(c.param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The leading digits of s as a number (0 if none). */
    static int num(String s) {
        String d = s.replaceFirst("^(\\d*).*", "$1");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The part of the list that the start and limit parameters ask for (all of it when they are absent). */
    static <T> JSONArray page(List<T> all, Call c) {
        int start = Math.max(0, num(c, "start", 0));
        int limit = num(c, "limit", all.size());
        return page(all, start, start + Math.max(0, limit));
    }

    static <T> JSONArray page(List<T> all, int from, int to) {
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(to, all.size()); i++) {
            a.put(all.get(i));
        }
        return a;
    }

    /** Who is asking: the BDUSS cookie, else the tv_id sent, else the device. */
    static String user(Call c) {
        String cookie = c.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("BDUSS=") && part.length() > 6) {
                    return "u:" + part.substring(6);
                }
            }
        }
        if (!empty(c.param("tv_id"))) {
            return "tv:" + c.param("tv_id");
        }
        return "dv:" + c.header("X-DeviceId");
    }

    static boolean loggedIn(Call c) {
        return user(c).startsWith("u:");
    }

    static Map<String, String> form(Call c) {
        return new LinkedHashMap<>(c.params);
    }

    // ---- the video catalogue

    static JSONObject catalogue() {
        return data("catalogue.json");
    }

    static List<JSONObject> videos(Predicate<JSONObject> which) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject v : list(catalogue().optJSONArray("videos"))) {
            if (which.test(v)) {
                l.add(v);
            }
        }
        return l;
    }

    static JSONObject video(String sid) {
        List<JSONObject> l = videos(v -> v.optString("sid").equals(sid));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The video type (movie, tv, ...) with this qs, or with this number. */
    static JSONObject videoType(String qsOrCode) {
        for (JSONObject t : list(catalogue().optJSONArray("types"))) {
            if (t.optString("qs").equals(qsOrCode) || String.valueOf(t.optInt("code")).equals(qsOrCode)) {
                return t;
            }
        }
        return null;
    }

    static int code(JSONObject video) {
        JSONObject t = videoType(video.optString("type"));
        return t == null ? 0 : t.optInt("code");
    }

    /** Videos of a type (its qs or number; null for all) and, when given, of a genre. */
    static List<JSONObject> videos(String type, String genre) {
        JSONObject t = empty(type) ? null : videoType(type);
        if (!empty(type) && t == null) {
            return new ArrayList<>();
        }
        return videos(v -> (t == null || v.optString("type").equals(t.optString("qs")))
                && (empty(genre) || v.optString("genre").equals(genre)));
    }

    /** Every word (split on + and blanks) is in the title, its initials, genre, area, year, director or actors. */
    static boolean matches(JSONObject v, String words) {
        if (words == null) {
            return false;
        }
        String hay = (v.optString("title") + "|" + v.optString("py") + "|" + v.optString("genre") + "|"
                + v.optString("area") + "|" + v.optString("year") + "|" + v.optString("director") + "|"
                + v.optString("actors")).toLowerCase(Locale.ROOT);
        for (String w : words.toLowerCase(Locale.ROOT).split("[+\\s]+")) {
            if (!w.isEmpty() && !hay.contains(w)) {
                return false;
            }
        }
        return true;
    }

    static String poster(String name) {
        return IMG + "/p/" + name + ".png";
    }

    /** The common file fields: sid, title, poster. */
    static JSONObject cf(JSONObject v) {
        return obj("sid", v.optString("sid"), "title", v.optString("title"), "poster", poster(v.optString("poster")));
    }

    /** A video list item: sid, title, poster, rating, brief. */
    static JSONObject item(JSONObject v) {
        return with(cf(v), "rating", rating(v), "brief", v.optString("intro"));
    }

    /** A video's rating in tenths, the unit the app reads (the data holds the 0-10 figure). */
    static int rating(JSONObject v) {
        return v.optInt("rating") * 10;
    }

    /** A video list answer (total, the type's genres as query tabs, the page of items). */
    static JSONObject videoList(List<JSONObject> all, String type, Call c) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject v : all) {
            items.add(item(v));
        }
        // the first tab (sid 0, the tab's place) is the whole type, as the list first loads it
        JSONArray query = new JSONArray().put(obj("sid", 0, "name", "全部", "qs", ""));
        for (JSONObject g : list(genres(type))) {
            query.put(g);
        }
        return obj("total", all.size(), "query", query, "items", page(items, c));
    }

    /** The genres of a type's videos, as query tabs {sid, name, qs}, sid counting from 1. */
    static JSONArray genres(String type) {
        List<String> seen = new ArrayList<>();
        JSONArray a = new JSONArray();
        for (JSONObject v : videos(type, null)) {
            String g = v.optString("genre");
            if (!seen.contains(g)) {
                seen.add(g);
                a.put(obj("sid", seen.size(), "name", g, "qs", g));
            }
        }
        return a;
    }

    static boolean series(JSONObject v) {
        return v.has("episodes");
    }

    /** The episode numbers: 1 for a film, 1..n for a series, the air dates (yyyyMMdd) for a dated show. */
    static List<Integer> episodes(JSONObject v) {
        List<Integer> eps = new ArrayList<>();
        int n = v.optInt("episodes", 1);
        LocalDate first = LocalDate.of(Integer.parseInt(v.optString("year", "2013")), 1, 5);
        for (int i = 1; i <= n; i++) {
            eps.add(v.optBoolean("dated") ? Integer.parseInt(first.plusWeeks(i - 1)
                    .format(DateTimeFormatter.BASIC_ISO_DATE)) : i);
        }
        return eps;
    }

    static String episodeTitle(JSONObject v, int ep) {
        if (!series(v)) {
            return v.optString("title");
        }
        return v.optBoolean("dated") ? v.optString("title") + " " + ep : v.optString("title") + " 第" + ep + "集";
    }

    /** The sites that have a video, in name order. */
    static List<String> sites(JSONObject v) {
        List<String> l = new ArrayList<>();
        for (java.util.Iterator<String> it = v.optJSONObject("sites").keys(); it.hasNext(); ) {
            l.add(it.next());
        }
        Collections.sort(l);
        return l;
    }

    /** The page of an episode on a video site. */
    static String link(JSONObject v, String site, int ep) {
        String page = catalogue().optJSONObject("sites").optString(site);
        return String.format(page, String.format(v.optJSONObject("sites").optString(site), ep));
    }

    /** The address the server sniffer gives for a site page of the catalogue, or null. */
    static String sniff(String link) {
        for (JSONObject v : videos(x -> true)) {
            for (String site : sites(v)) {
                for (int ep : episodes(v)) {
                    if (link(v, site, ep).equals(link)) {
                        return IMG + "/v/" + v.optString("sid") + "/" + ep + "/" + site + ".mp4";
                    }
                }
            }
        }
        return null;
    }

    /** A user's history entry for a video, or null. */
    static JSONObject history(String user, String sid) {
        for (JSONObject h : HISTORY.getOrDefault(user, List.of())) {
            if (sid.equals(h.optString("sid"))) {
                return h;
            }
        }
        return null;
    }

    // ---- music

    static JSONObject music() {
        return data("music.json");
    }

    static JSONObject find(String array, String key, String value) {
        for (JSONObject o : list(music().optJSONArray(array))) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A song ("album code/track") as a Music. */
    static JSONObject song(String id) {
        String[] p = id.split("/");
        JSONObject album = find("albums", "code", p[0]);
        int track = Integer.parseInt(p[1]);
        JSONObject artist = find("artists", "id", album.optString("artist"));
        return obj("name", album.optJSONArray("songs").optString(track - 1), "url", IMG + "/song/" + id + ".mp3",
                "thumb", poster(album.optString("thumb")), "actors", artist.optString("name"),
                "artist_id", artist.optString("id"), "code", album.optString("code"), "info", album.optString("name"),
                "score", album.optString("score"), "tags", album.optString("tags"), "time", album.optString("time"));
    }

    static List<JSONObject> songs(JSONObject album) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 1; i <= album.optJSONArray("songs").length(); i++) {
            l.add(song(album.optString("code") + "/" + i));
        }
        return l;
    }

    /** An album as a list entry (a Music whose code opens its songs). */
    static JSONObject albumItem(JSONObject album) {
        JSONObject artist = find("artists", "id", album.optString("artist"));
        return obj("name", album.optString("name"), "thumb", poster(album.optString("thumb")),
                "actors", artist.optString("name"), "artist_id", artist.optString("id"), "code", album.optString("code"),
                "info", album.optString("info"), "score", album.optString("score"), "tags", album.optString("tags"),
                "time", album.optString("time"));
    }

    static JSONObject artistItem(JSONObject artist) {
        return obj("name", artist.optString("name"), "thumb", poster(artist.optString("thumb")),
                "actors", artist.optString("name"), "artist_id", artist.optString("id"),
                "info", artist.optString("info"), "tags", artist.optString("tags"));
    }

    static List<JSONObject> albumsOf(String artistId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : list(music().optJSONArray("albums"))) {
            if (artistId == null || a.optString("artist").equals(artistId)) {
                l.add(a);
            }
        }
        return l;
    }

    /** A music special or list: sid, name, thumb, type, is_special, info, the page of its songs. */
    static JSONObject special(String sid, String name, String thumb, int type, List<JSONObject> songs, Call c) {
        return obj("sid", sid, "name", name, "thumb", thumb, "type", type, "is_special", false,
                "info", name, "displaymode", "grid", "songs", c == null ? new JSONArray(songs) : page(songs, c));
    }

    /** The playlist that an id names: a chart, an album, or a singer's songs. */
    static JSONObject playlist(String id, Call c) {
        JSONObject chart = find("charts", "id", id);
        List<JSONObject> songs = new ArrayList<>();
        if (chart != null) {
            for (int i = 0; i < chart.optJSONArray("songs").length(); i++) {
                songs.add(song(chart.optJSONArray("songs").optString(i)));
            }
            return special(id, chart.optString("name"), songs.isEmpty() ? "" : songs.get(0).optString("thumb"), 0,
                    songs, c);
        }
        JSONObject album = find("albums", "code", id);
        if (album != null) {
            return special(id, album.optString("name"), poster(album.optString("thumb")), 4, songs(album), c);
        }
        JSONObject artist = find("artists", "id", id);
        if (artist != null) {
            for (JSONObject a : albumsOf(id)) {
                songs.addAll(songs(a));
            }
            return special(id, artist.optString("name"), poster(artist.optString("thumb")), 3, songs, c);
        }
        return null;
    }
}
