/*
 * Builds Subtitle entries from SRT and ASS/SSA timestamps and formats them back into SRT-style
 * blocks. Times are held as milliseconds. Parse errors are caught and logged. The entry is still
 * returned with its content, but only with the times set before the failure.
 */
package com.baidu.tv.player.subtitle;

import com.baidu.tv.data.db.generator.Subtitle;
import com.baidu.tv.util.Logger;

public class SubtitleUtils {
    private static final String tag = SubtitleUtils.class.getSimpleName();

    /**
     * Expects HH:MM:SS,mmm --> HH:MM:SS,mmm. Commas become colons, so each side splits into four
     * numbers, and index + 4 skips the arrow and one character after it. For example, 00:01:02,500
     * gives 62500 ms. A line without the arrow makes substring throw, and the caller catches that.
     */
    private static void parseSrtTimes(Subtitle subtitle, String timeLine) {
        int index = timeLine.indexOf("-->");
        String start = timeLine.substring(0, index).trim();
        String end = timeLine.substring(index + 4, timeLine.length()).trim();
        start = start.replace(",", ":");
        end = end.replace(",", ":");
        String[] startTimes = start.split(":");
        String[] endTimes = end.split(":");

        int times = Integer.parseInt(startTimes[0].trim()) * 3600000
                + Integer.parseInt(startTimes[1].trim()) * 60000
                + Integer.parseInt(startTimes[2].trim()) * 1000;
        times += Integer.parseInt(startTimes[3].trim());
        subtitle.setStart(times);

        times = Integer.parseInt(endTimes[0].trim()) * 3600000
                + Integer.parseInt(endTimes[1].trim()) * 60000
                + Integer.parseInt(endTimes[2].trim()) * 1000;
        times += Integer.parseInt(endTimes[3].trim());
        subtitle.setEnd(times);
    }

    /**
     * Writes start --> end on one line and the content on the next. For example, start 62500 and
     * end 65100 give 00:01:02,500 --> 00:01:05,100.
     */
    public static String getTimeText(Subtitle subtitle) {
        StringBuffer timeText = new StringBuffer();
        timeText.append(
                String.format("%02d:%02d:%02d,%3d", subtitle.getStart() / 3600000 % 60,
                        subtitle.getStart() / 60000 % 60, subtitle.getStart() / 1000 % 60,
                        subtitle.getStart() % 1000)).append(" --> ");
        timeText.append(
                String.format("%02d:%02d:%02d,%3d", subtitle.getEnd() / 3600000 % 60,
                        subtitle.getEnd() / 60000 % 60, subtitle.getEnd() / 1000 % 60,
                        subtitle.getEnd() % 1000)).append("\n");
        timeText.append(subtitle.getContent());
        return timeText.toString();
    }

    /**
     * Returns 0 for an unrecognised format. The first two formats read fixed character positions:
     * hh:mm:ss,ms reads 01:02:03,456 as 3723456 ms, and h:mm:ss.cs reads centiseconds, so
     * 0:00:01.25 is 1250 ms.
     */
    public static int getTimesFromAssTimeStamp(String format, String timeStamp) {
        int times = 0;
        String[] parts;
        if (format.equalsIgnoreCase("hh:mm:ss,ms")) {
            times = Integer.parseInt(timeStamp.substring(0, 2)) * 3600000
                    + Integer.parseInt(timeStamp.substring(3, 5)) * 60000
                    + Integer.parseInt(timeStamp.substring(6, 8)) * 1000
                    + Integer.parseInt(timeStamp.substring(9, 12));
        } else if (format.equalsIgnoreCase("h:mm:ss.cs")) {
            times = Integer.parseInt(timeStamp.substring(0, 1)) * 3600000
                    + Integer.parseInt(timeStamp.substring(2, 4)) * 60000
                    + Integer.parseInt(timeStamp.substring(5, 7)) * 1000
                    + Integer.parseInt(timeStamp.substring(8, 10)) * 10;
        } else if (format.equalsIgnoreCase("h:m:s:f/fps")) {
            // In the frame form, the frame count is converted to milliseconds using the rate. For
            // example, 0:0:1:12/24 gives 1000 + 500 = 1500 ms.
            parts = timeStamp.split("/");
            float fps = Float.parseFloat(parts[1]);
            String[] fields = parts[0].split(":");
            int hours = Integer.parseInt(fields[0]);
            int minutes = Integer.parseInt(fields[1]);
            int seconds = Integer.parseInt(fields[2]);
            times = hours * 3600000
                    + (int) (Integer.parseInt(fields[3]) * 1000 / fps)
                    + seconds * 1000
                    + minutes * 60000;
        }
        return times;
    }

    /**
     * Content is set before parsing, so it survives a bad timestamp. Start is set before end, and
     * a failure logs all four inputs.
     */
    public static Subtitle makeAssSubtitles(String format, String start,
            String end, String content) {
        Subtitle subtitle = new Subtitle();
        subtitle.setContent(content);
        try {
            subtitle.setStart(
                    Integer.valueOf(getTimesFromAssTimeStamp(format, start)));
            subtitle.setEnd(getTimesFromAssTimeStamp(format, end));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag,
                    String.format("setTimesFromSrtTimeStamp(%s,%s,%s,%s) exception: %s",
                            new Object[] {
                                    format, start, end, content,
                                    e.getMessage() }));
        }
        return subtitle;
    }

    /**
     * On a malformed time line the entry is still returned with its content, plus any time parsed
     * before the error.
     */
    public static Subtitle makeSrtSubtitles(String timeLine, String content) {
        Subtitle subtitle = new Subtitle();
        subtitle.setContent(content);
        try {
            parseSrtTimes(subtitle, timeLine);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(tag,
                    String.format("setTimesFromSrtTimeStamp(%s,%s) exception: %s", new Object[] {
                            timeLine, content, e.getMessage() }));
        }
        return subtitle;
    }
}
