package com.baidu.tv.app.event;

/**
 * Posted on the event bus when playback moves to an episode or stops at a position, so the detail
 * and history screens can show where the user is.
 */
public class VideoPlayEvent {
    public int episodeIndex;
    public int stamp;

    public VideoPlayEvent(int episodeIndex, int stamp) {
        this.episodeIndex = episodeIndex;
        this.stamp = stamp;
    }
}
