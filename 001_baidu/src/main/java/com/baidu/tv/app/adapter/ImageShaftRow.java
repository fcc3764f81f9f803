/*
 * One display row: a run of count files from startIndex in the adapter's list, with a title only
 * on a section's first row.
 */
package com.baidu.tv.app.adapter;

class ImageShaftRow {
    boolean hasTitle;
    int startIndex;
    int count;
    String title;
    final ImageShaftAdapter owner;
    
    public ImageShaftRow(ImageShaftAdapter owner, int startIndex,int count) {
        this.owner = owner;
        this.hasTitle = false;
        this.title = null;
        this.startIndex = startIndex;
        this.count = count;
    }
    
}
