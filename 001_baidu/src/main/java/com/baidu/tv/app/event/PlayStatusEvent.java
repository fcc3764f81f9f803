package com.baidu.tv.app.event;

/**
 * Posted on the event bus whenever the player changes state: true while playing or paused.
 */
public class PlayStatusEvent {
    public boolean playing;

    public PlayStatusEvent(boolean playing) {
        this.playing = playing;
    }
}
