/*
 * Remembers a clicked row's position, its top offset in pixels and the list's row count when a
 * folder is opened, so the folder list can restore them on the way back.
 */
package com.baidu.tv.app.ui.pcsvideo;

class PathSelectionItem {
    
    final PcsVideoListFragment self;
    public int position;
    public int top;
    int curListSize;
    
    public PathSelectionItem(PcsVideoListFragment owner, int pos, int top, int curListSize) {
        this.self = owner;
        this.position = pos;
        this.top = top;
        this.curListSize = curListSize;
    }
    
    @Override
    public String toString() {
        return "PathSelectionItem [pos=" + position + ", top=" + top + ", curListSize=" + curListSize + "]";
    }
}
