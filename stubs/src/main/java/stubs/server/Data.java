/* Stand-in server: reads its data files, stubs/src/main/resources/stubs/data (part of the stand-in server in stubs/). */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class Data {
    private Data() {
    }

    public static String text(String name) throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/stubs/data/" + name)) {
            if (in == null) {
                throw new IOException("no data file " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static JSONObject json(String name) throws IOException {
        try {
            return new JSONObject(text(name));
        } catch (JSONException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }
}
