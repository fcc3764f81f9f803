package com.baidu.tv.cloud;

/**
 * Video sources; the ordinal is the category number that screens pass in intents.
 */
public enum ContentCategory {
    VIDEO, Hot, PCS;

    public int getCategory() {
        return ordinal();
    }
}
