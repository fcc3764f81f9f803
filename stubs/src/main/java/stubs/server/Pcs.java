/*
 * Stand-in server: the personal cloud storage (pcs.baidu.com, /rest/2.0/pcs/*): the user's folders and files of
 * disk.json listed, streamed, downloaded and shown as thumbnails. Listing needs an access_token; a download needs the
 * token or the sign that the listings' dlinks carry. Also the disk model that the other services list from.
 */
package stubs.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class Pcs implements StubServer.Handler {
    static final String FILE = "https://pcs.baidu.com/rest/2.0/pcs/file";
    private static List<JSONObject> entries;

    @Override
    public String[] hosts() {
        return new String[] {"pcs.baidu.com"};
    }

    @Override
    public void handle(Call c) throws Exception {
        String method = String.valueOf(c.param("method"));
        String path = c.param("path");
        JSONObject e = path == null ? null : entry(path);
        boolean file = c.path.equals("/rest/2.0/pcs/file");
        boolean signed = path != null && sign(path).equals(c.param("sign"))
                && (method.equals("download") || method.equals("streaming") || !file);
        if (Cloud.empty(c.param("access_token")) && !signed) {
            refuse(c);
        } else if (file && method.equals("download")) {
            Cloud.bytes(c, e == null ? null : src(e));
        } else if (file && method.equals("list")) {
            List<JSONObject> files = children(path == null ? "/" : path, null, null);
            String[] range = String.valueOf(c.param("limit")).split("-");
            Cloud.json(c, Cloud.obj("list", range.length == 2
                    ? Cloud.page(files, Integer.parseInt(range[0]), Integer.parseInt(range[1]))
                    : Cloud.page(files, c)));
        } else if (file && method.equals("streaming") && e != null) {
            c.send(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n"
                    + dlink(path) + "\n#EXT-X-ENDLIST\n");
        } else if (c.path.equals("/rest/2.0/pcs/stream") && method.equals("list")) {
            List<JSONObject> files = all(categoryOf(c.param("type")));
            files.sort(Comparator.comparingLong((JSONObject f) -> -f.optLong("mtime")));
            Cloud.json(c, Cloud.obj("total", files.size(), "list", Cloud.page(files, c)));
        } else if (c.path.equals("/rest/2.0/pcs/thumbnail")) {
            Cloud.bytes(c, e == null || e.optInt("category") != 1 && e.optInt("category") != 3 ? null : picture(e));
        }
    }

    private static void refuse(Call c) throws IOException {
        c.send(401, "application/json", Cloud.obj("error_code", 110, "error_msg", "Access token invalid").toString());
    }

    /** Every file of disk.json and every folder on their paths: path, size, isdir, mtime, ctime, category. */
    static synchronized List<JSONObject> entries() {
        if (entries == null) {
            Map<String, JSONObject> all = new LinkedHashMap<>();
            List<JSONObject> files = new ArrayList<>();
            for (JSONObject f : Cloud.list(Cloud.data("disk.json").optJSONArray("files"))) {
                // a file with a count stands for that many: numbered 1 to count, each a minute newer
                for (int i = 1; i <= f.optInt("count", 1); i++) {
                    files.add(Cloud.with(Cloud.copy(f), "path", String.format(f.optString("path"), i),
                            "mtime", f.optLong("mtime") + 60L * (i - 1)));
                }
            }
            for (JSONObject f : files) {
                String p = f.optString("path");
                all.put(p, Cloud.obj("path", p, "size", f.optLong("size"), "isdir", 0, "mtime", f.optLong("mtime"),
                        "ctime", f.optLong("mtime"), "category", category(p), "src", f.optString("src", null)));
                for (String d = parent(p); !d.equals("/"); d = parent(d)) {
                    JSONObject dir = all.computeIfAbsent(d, k -> Cloud.obj("path", k, "size", 0, "isdir", 1,
                            "mtime", 0L, "ctime", 0L, "category", 6));
                    long t = Math.max(dir.optLong("mtime"), f.optLong("mtime"));
                    Cloud.with(dir, "mtime", t, "ctime", t);
                }
            }
            entries = new ArrayList<>(all.values());
        }
        return entries;
    }

    static JSONObject entry(String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        for (JSONObject e : entries()) {
            if (e.optString("path").equals(p)) {
                return e;
            }
        }
        return null;
    }

    static String parent(String path) {
        int i = path.lastIndexOf('/');
        return i <= 0 ? "/" : path.substring(0, i);
    }

    static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The PCS category of a file by its name: 1 video, 2 audio, 3 picture, 4 document, 6 other. */
    static int category(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (List.of("mp4", "mkv", "avi", "rmvb", "flv", "wmv", "mov", "ts").contains(ext)) {
            return 1;
        }
        if (List.of("mp3", "wma", "wav", "flac", "aac", "m4a", "ape").contains(ext)) {
            return 2;
        }
        if (List.of("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) {
            return 3;
        }
        return List.of("txt", "doc", "docx", "pdf", "xls", "ppt", "srt", "ass").contains(ext) ? 4 : 6;
    }

    /** The category a type parameter names (video, audio or music, image or pic, doc), or 0 for any. */
    static int categoryOf(String type) {
        switch (String.valueOf(type).toLowerCase(Locale.ROOT)) {
            case "video": case "diskv": return 1;
            case "audio": case "music": case "diskm": return 2;
            case "image": case "pic": case "picture": case "diskp": return 3;
            case "doc": return 4;
            default: return 0;
        }
    }

    /** The folder's entries, folders first, sorted as asked. */
    static List<JSONObject> children(String dir, String by, String order) {
        String d = dir.length() > 1 && dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : entries()) {
            if (parent(e.optString("path")).equals(d) && !e.optString("path").equals("/")) {
                l.add(e);
            }
        }
        sort(l, by, order);
        return l;
    }

    /** Every file of a category (0: every file). */
    static List<JSONObject> all(int category) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : entries()) {
            if (e.optInt("isdir") == 0 && (category == 0 || e.optInt("category") == category)) {
                l.add(e);
            }
        }
        return l;
    }

    /**
     * Folders first, then by name, or by time or size when by (or order) says so; descending when order (or by)
     * says desc.
     */
    static void sort(List<JSONObject> l, String by, String order) {
        String key = "time".equals(by) || "size".equals(by) ? by : "time".equals(order) || "size".equals(order) ? order : "name";
        Comparator<JSONObject> cmp = key.equals("time") ? Comparator.comparingLong(e -> e.optLong("mtime"))
                : key.equals("size") ? Comparator.comparingLong(e -> e.optLong("size"))
                : Comparator.comparing(e -> e.optString("path"));
        if ("desc".equals(order) || "desc".equals(by)) {
            cmp = cmp.reversed();
        }
        l.sort(Comparator.comparingInt((JSONObject e) -> -e.optInt("isdir")).thenComparing(cmp));
    }

    /** The data file that holds a disk file's content: its own src, else one for its kind. */
    static String src(JSONObject e) {
        if (e.has("src")) {
            return e.optString("src");
        }
        switch (e.optInt("category")) {
            case 1: return "clip.mp4";
            case 2: return "tone.mp3";
            case 3: return picture(e);
            default: return null;
        }
    }

    /** The picture of a photo, or the frame that a video's thumbnail shows: one of the colour images. */
    static String picture(JSONObject e) {
        return e.has("src") && e.optInt("category") == 3 ? e.optString("src")
                : List.of("red.png", "green.png", "blue.png").get(Math.abs(e.optString("path").hashCode()) % 3);
    }

    static String sign(String path) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(("pcs:" + path).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d, 0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A signed download address, as listings give it. */
    static String dlink(String path) {
        return FILE + "?method=download&path=" + enc(path) + "&sign=" + sign(path);
    }

    /** A signed thumbnail address. */
    static String thumb(String path) {
        return "https://pcs.baidu.com/rest/2.0/pcs/thumbnail?path=" + enc(path) + "&sign=" + sign(path);
    }

    /** The streaming address of a video. */
    static String stream(String path) {
        return FILE + "?method=streaming&type=M3U8_AUTO_480&path=" + enc(path) + "&sign=" + sign(path);
    }
}
