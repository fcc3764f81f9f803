package com.baidu.tv.data.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Strings kept as files in the app's cache folder, one file per key, optionally with a lifetime
 * in seconds after which the entry reads as absent.
 */
public final class DataCache {

    private static DataCache instance;

    private final File dir;

    private DataCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized DataCache get(Context context) {
        if (instance == null) {
            instance = new DataCache(new File(context.getCacheDir(), "DataCache"));
        }
        return instance;
    }

    public void put(String key, String value) {
        write(key, Long.MAX_VALUE, value);
    }

    /**
     * @param saveTime lifetime in seconds
     */
    public void put(String key, String value, int saveTime) {
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    /**
     * The value, or null when the key is absent or has expired.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) > 0) {
                off += len;
            }
            in.close();
            String content = new String(data, 0, off, "UTF-8");
            int sep = content.indexOf('\n');
            if (System.currentTimeMillis() > Long.parseLong(content.substring(0, sep))) {
                file.delete();
                return null;
            }
            return content.substring(sep + 1);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void write(String key, long expiry, String value) {
        try {
            FileOutputStream out = new FileOutputStream(fileOf(key));
            out.write((expiry + "\n" + value).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            fileOf(key).delete();
        }
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
