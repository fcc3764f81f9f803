package com.baidu.tv.widget;

/**
 * Told by TextProgressBar about its fast-forward (seek) mode.
 */
public interface FFChangeListener {

    /**
     * @param isCancel true as fast-forwarding starts, false as it ends on the chosen position
     * @param time the position the bar points at, in seconds
     */
    void onFFChange(boolean isCancel, int time);
}
