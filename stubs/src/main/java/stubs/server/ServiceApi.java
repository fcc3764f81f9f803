/*
 * Stand-in server: the app's older REST service (service.example, /rest/2.0 and /rest/3.1): disk listings, picture
 * groups, video pages and lists, the quota, music lists and playlists, test TVs and play-error reports.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceApi implements StubServer.Handler {

    @Override
    public String[] hosts() {
        return new String[] {"service.example"};
    }

    @Override
    public void handle(Call c) throws Exception {
        synchronized (Cloud.class) {
            answer(c);
        }
    }

    private void answer(Call c) throws Exception {
        switch (c.path) {
            case "/rest/2.0/pcs/list": {
                int category = Pcs.categoryOf(c.param("type"));
                List<JSONObject> files = new ArrayList<>();
                for (JSONObject e : c.param("path") == null ? Pcs.all(category) : Pcs.children(c.param("path"), null, null)) {
                    if (e.optInt("isdir") == 1 ? !"1".equals(c.param("filter")) : category == 0 || e.optInt("category") == category) {
                        files.add(Cloud.with(Cloud.copy(e), "name", Pcs.name(e.optString("path"))));
                    }
                }
                Cloud.json(c, Cloud.obj("total", files.size(), "list", Cloud.page(files, c)));
                break;
            }
            case "/rest/2.0/image/homepage": {
                List<JSONObject> groups = new ArrayList<>();
                for (JSONObject g : groups(c.param("type"))) {
                    JSONArray pics = pics(g);
                    groups.add(Cloud.obj("name", g.optString("name"), "tag", g.optString("tag"), "count", pics.length(),
                            "path", "", "thumb", pics.length() == 0 ? "" : pics.optJSONObject(0).optString("thumb")));
                }
                Cloud.json(c, Cloud.page(groups, c));
                break;
            }
            case "/rest/2.0/image/home/list": {
                for (JSONObject g : groups(c.param("type"))) {
                    if (g.optString("tag").equals(c.param("tag"))) {
                        Cloud.json(c, Cloud.page(Cloud.list(pics(g)), c));
                    }
                }
                break;
            }
            case "/rest/2.0/video/homepage": {
                JSONArray lists = new JSONArray();
                String type = c.param("type");
                if (type == null) {
                    for (JSONObject t : Cloud.list(Cloud.catalogue().optJSONArray("types"))) {
                        lists.put(videoList(t.optString("name"), t.optString("qs"), Cloud.videos(t.optString("qs"), null), null));
                    }
                } else {
                    for (int i = 0; i < Cloud.genres(type).length(); i++) {
                        String g = Cloud.genres(type).optJSONObject(i).optString("qs");
                        lists.put(videoList(g, type, Cloud.videos(type, g), null));
                    }
                }
                Cloud.json(c, Cloud.obj("multilist", lists, "result", videoList("", type, Cloud.videos(type, null), null)
                        .optJSONArray("videos")));
                break;
            }
            case "/rest/2.0/video/list": {
                // a tag that names none of the type's genres is left out
                String type = c.param("type");
                List<JSONObject> videos = Cloud.videos(type, c.param("tag"));
                JSONObject t = Cloud.videoType(String.valueOf(type));
                Cloud.json(c, videoList(t == null ? "" : t.optString("name"), type,
                        videos.isEmpty() ? Cloud.videos(type, null) : videos, c));
                break;
            }
            case "/rest/2.0/video/related": {
                JSONObject v = Cloud.video(String.valueOf(c.param("vid")));
                if (v != null) {
                    Cloud.json(c, videoList(v.optString("title"), v.optString("type"), related(v), c));
                }
                break;
            }
            case "/rest/2.0/video/tv": {
                JSONObject v = Cloud.video(String.valueOf(c.param("q")));
                if (v != null) {
                    List<JSONObject> eps = new ArrayList<>();
                    for (int ep : Cloud.episodes(v)) {
                        eps.add(Cloud.obj("sid", v.optString("sid") + "_" + ep, "name", Cloud.episodeTitle(v, ep),
                                "thumb", Cloud.poster(v.optString("poster")), "type", Cloud.code(v),
                                "info", v.optString("intro"), "director", v.optString("director"),
                                "path", Cloud.link(v, Cloud.sites(v).get(0), ep)));
                    }
                    Cloud.json(c, Cloud.obj("name", v.optString("title"), "type", Cloud.code(v), "displaymode", "list",
                            "videos", Cloud.page(eps, c)));
                }
                break;
            }
            case "/rest/2.0/speed/test":
                Cloud.json(c, Cloud.obj("url", Cloud.IMG + "/f/clip.mp4"));
                break;
            case "/rest/3.1/user/quota":
                Cloud.json(c, quota(c));
                break;
            case "/rest/3.1/music/homepage": {
                JSONArray lists = new JSONArray();
                if ("3".equals(c.param("type"))) {
                    for (JSONObject a : Cloud.list(Cloud.music().optJSONArray("artists"))) {
                        lists.put(Cloud.playlist(a.optString("id"), null));
                    }
                } else if ("4".equals(c.param("type"))) {
                    for (JSONObject a : Cloud.albumsOf(null)) {
                        lists.put(Cloud.playlist(a.optString("code"), null));
                    }
                } else {
                    for (JSONObject ch : Cloud.list(Cloud.music().optJSONArray("charts"))) {
                        lists.put(Cloud.playlist(ch.optString("id"), null));
                    }
                }
                Cloud.json(c, Cloud.obj("multilist", lists));
                break;
            }
            case "/rest/3.1/music/album/relation": {
                String artist = c.param("artist_id");
                if (Cloud.empty(artist) && !Cloud.empty(c.param("album_id"))) {
                    artist = Cloud.find("albums", "code", c.param("album_id")).optString("artist");
                } else if (Cloud.empty(artist) && !Cloud.empty(c.param("song_id"))) {
                    artist = Cloud.song(c.param("song_id")).optString("artist_id");
                }
                List<JSONObject> lists = new ArrayList<>();
                for (JSONObject a : Cloud.albumsOf(artist)) {
                    if (!a.optString("code").equals(c.param("album_id"))) {
                        lists.add(Cloud.playlist(a.optString("code"), null));
                    }
                }
                Cloud.json(c, Cloud.obj("multilist", Cloud.page(lists, c)));
                break;
            }
            case "/rest/3.1/music/home/list":
                Cloud.json(c, musicList(c));
                break;
            case "/rest/3.1/music/home/playlist": {
                JSONObject list = Cloud.playlist(String.valueOf(c.param("id")), c);
                if (list != null) {
                    Cloud.json(c, list);
                }
                break;
            }
            case "/rest/3.1/tv/add":
                boolean added = !Cloud.empty(c.param("tv_id")) && !Cloud.TEST_TVS.containsKey(c.param("tv_id"));
                if (added) {
                    Cloud.TEST_TVS.put(c.param("tv_id"), c.param("dv"));
                }
                Cloud.json(c, Cloud.obj("effected", added));
                break;
            case "/rest/3.1/tv/delete":
                boolean removed = Cloud.TEST_TVS.remove(String.valueOf(c.param("tv_id"))) != null;
                Cloud.TEST_NEXT.remove(c.param("tv_id"));
                Cloud.json(c, Cloud.obj("effected", removed));
                break;
            case "/rest/3.1/play/feedback":
                Cloud.REPORTS.add(Cloud.form(c));
                Cloud.json(c, Cloud.obj("effected", !Cloud.empty(c.param("sid"))));
                break;
            default:
        }
    }

    /** Favourite count and quota of the asker; the disk's size and use when a user is logged in. */
    static JSONObject quota(Call c) {
        JSONObject q = Cloud.obj("favUsed", Cloud.FAVOURITES.getOrDefault(Cloud.user(c), List.of()).size(), "favQuota", 100);
        if (Cloud.loggedIn(c)) {
            long used = 0;
            for (JSONObject f : Pcs.all(0)) {
                used += f.optLong("size");
            }
            Cloud.with(q, "quota", Cloud.data("disk.json").optLong("quota"), "used", used);
        }
        return q;
    }

    /** The same type's videos, those of the same genre first, without v. */
    static List<JSONObject> related(JSONObject v) {
        List<JSONObject> l = Cloud.videos(v.optString("type"), v.optString("genre"));
        for (JSONObject o : Cloud.videos(v.optString("type"), null)) {
            if (!l.contains(o)) {
                l.add(o);
            }
        }
        l.remove(v);
        return l;
    }

    /** A legacy video list: name, type, displaymode, videos {sid, name, thumb, info, type, director, path}. */
    private static JSONObject videoList(String name, String type, List<JSONObject> all, Call c) {
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject v : all) {
            videos.add(Cloud.obj("sid", v.optString("sid"), "name", v.optString("title"),
                    "thumb", Cloud.poster(v.optString("poster")), "info", v.optString("intro"), "type", Cloud.code(v),
                    "director", v.optString("director"), "path", Cloud.link(v, Cloud.sites(v).get(0), 1)));
        }
        JSONObject t = type == null ? null : Cloud.videoType(type);
        return Cloud.obj("name", name, "type", t == null ? 0 : t.optInt("code"), "displaymode", "grid",
                "videos", c == null ? new JSONArray(videos) : Cloud.page(videos, c));
    }

    private static List<JSONObject> groups(String type) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject g : Cloud.list(Cloud.data("pictures.json").optJSONArray("groups"))) {
            // "image" (the media type) asks for every group
            if (Cloud.empty(type) || "image".equals(type) || g.optString("type").equals(type)) {
                l.add(g);
            }
        }
        return l;
    }

    /** A group's pictures as found on the disk: name, path, thumb, tag. */
    private static JSONArray pics(JSONObject g) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < g.optJSONArray("pics").length(); i++) {
            for (JSONObject f : Pcs.all(3)) {
                String name = Pcs.name(f.optString("path"));
                if (name.substring(0, name.lastIndexOf('.')).equals(g.optJSONArray("pics").optString(i))) {
                    a.put(Cloud.obj("name", name, "path", f.optString("path"), "thumb", Pcs.thumb(f.optString("path")),
                            "tag", g.optString("tag"), "count", 1));
                }
            }
        }
        return a;
    }

    /**
     * A music list: an album's songs (code), a singer's albums (artist_id), the albums of a song (song_id), or by
     * type: 3 the singers, 4 the albums, 5 the music on the user's disk, else the chart it names.
     */
    private static JSONObject musicList(Call c) {
        List<JSONObject> items = new ArrayList<>();
        String type = String.valueOf(c.param("type"));
        if (!Cloud.empty(c.param("code"))) {
            return Cloud.playlist(c.param("code"), c);
        } else if (!Cloud.empty(c.param("artist_id")) || !Cloud.empty(c.param("song_id"))) {
            String artist = Cloud.empty(c.param("artist_id")) ? null : c.param("artist_id");
            String album = artist == null ? c.param("song_id").split("/")[0] : null;
            for (JSONObject a : Cloud.albumsOf(artist)) {
                if (album == null || a.optString("code").equals(album)) {
                    items.add(Cloud.albumItem(a));
                }
            }
        } else if (type.equals("3")) {
            for (JSONObject a : Cloud.list(Cloud.music().optJSONArray("artists"))) {
                items.add(Cloud.artistItem(a));
            }
        } else if (type.equals("4")) {
            for (JSONObject a : Cloud.albumsOf(null)) {
                items.add(Cloud.albumItem(a));
            }
        } else if (type.equals("5")) {
            for (JSONObject f : Pcs.all(2)) {
                String p = f.optString("path");
                items.add(Cloud.obj("name", Pcs.name(p), "url", Pcs.dlink(p), "info", Pcs.parent(p)));
            }
        } else {
            JSONObject chart = Cloud.playlist(type, c);
            return chart != null ? chart : Cloud.special(type, "", "", Cloud.num(c, "type", 0), items, c);
        }
        return Cloud.special(type, "", items.isEmpty() ? "" : items.get(0).optString("thumb"), Cloud.num(c, "type", 0),
                items, c);
    }
}
