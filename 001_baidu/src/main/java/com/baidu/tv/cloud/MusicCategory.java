package com.baidu.tv.cloud;

/**
 * Music sources; the ordinal is the category number that screens pass in intents.
 */
public enum MusicCategory {
    PCS, Special, Music, Artist, Album;

    public int getCategory() {
        return ordinal();
    }

    /**
     * Sent as the "type" of a play-list request.
     */
    public String getName() {
        return name().toLowerCase();
    }
}
