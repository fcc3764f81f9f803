package com.baidu.tv.cloud;

/**
 * Picture views; the ordinal is the category number that screens pass in intents.
 */
public enum PicCategory {
    Flow, Group;

    public int getCategory() {
        return ordinal();
    }
}
