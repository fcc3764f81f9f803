package com.baidu.tv.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for log lines.
 */
public class DataFormat {

    /**
     * Milliseconds since the epoch as local "HH:mm:ss.SSS".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
