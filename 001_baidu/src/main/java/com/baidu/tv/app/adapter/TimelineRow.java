/*
 * One timeline row: count files starting at startIndex in the adapter's list, titled only when it
 * opens a date section.
 */
package com.baidu.tv.app.adapter;

class TimelineRow {
    boolean hasTitle;
    int startIndex;
    int count;
    String title;
    final ImageTimelineAdapter owner;
    
    public TimelineRow(ImageTimelineAdapter owner, int startIndex,int count) {
        this.owner = owner;
        this.hasTitle = false;
        this.title = null;
        this.startIndex = startIndex;
        this.count = count;
    }
    
}
