/*
 * Stand-in server: the app's image and file host (img.example: posters, site logos, avatars, songs, the play addresses
 * that the server sniffer gives), its web pages (portal.example and the account pages, from the data folder's www/;
 * account.example's through Passport), and the player's statistics collector (statistics.example), which keeps every
 * upload it is sent.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Web implements StubServer.Handler {
    /** Each statistics upload: its query and form parameters (records is base64 of the gzipped log). */
    public static final List<Map<String, String>> STATISTICS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public String[] hosts() {
        return new String[] {"img.example", "portal.example", "accounts.example",
            "wappass.example", "statistics.example"};
    }

    @Override
    public void handle(Call c) throws Exception {
        String[] p = c.path.split("/");
        if (c.host.equals("statistics.example")) {
            if (c.method.equals("POST") && c.path.equals("/mediasdk/video") && c.param("records") != null) {
                STATISTICS.add(Cloud.form(c));
                // the upload switches the player reads back: all on
                Cloud.json(c, Cloud.obj("error", 200, "master", "1", "sub", Cloud.obj("01", "1", "02", "1", "03", "1")));
            }
        } else if (!c.host.equals("img.example")) {
            Cloud.www(c);
        } else if (c.path.startsWith("/p/") || c.path.startsWith("/f/")) {
            Cloud.bytes(c, c.path.substring(3));
        } else if (c.path.startsWith("/sys/portrait/item/")) {
            Cloud.bytes(c, "blue.png");
        } else if (c.path.startsWith("/logo/") && Cloud.catalogue().optJSONObject("sites").has(p[2].replace(".png", ""))) {
            Cloud.bytes(c, List.of("red.png", "green.png", "blue.png").get(Math.abs(p[2].hashCode()) % 3));
        } else if (c.path.startsWith("/song/") && p.length == 4 && Cloud.find("albums", "code", p[2]) != null) {
            int track = Integer.parseInt(p[3].replace(".mp3", ""));
            Cloud.bytes(c, track >= 1 && track <= Cloud.find("albums", "code", p[2]).optJSONArray("songs").length()
                    ? "tone.mp3" : null);
        } else if (c.path.startsWith("/v/") && p.length == 5) {
            JSONObject v = Cloud.video(p[2]);
            boolean has = v != null && Cloud.sites(v).contains(p[4].replace(".mp4", ""))
                    && Cloud.episodes(v).contains(Integer.parseInt(p[3]));
            Cloud.bytes(c, has ? "clip.mp4" : null);
        }
    }
}
