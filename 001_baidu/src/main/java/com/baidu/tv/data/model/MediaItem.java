/*
 * Holds a file's path, category, size and two timestamps, and turns them into a ContentValues
 * keyed by FileColumn names for writing to a provider.
 */
package com.baidu.tv.data.model;

import android.content.ContentValues;

import com.baidu.tv.data.provider.FileColumn;

import java.io.Serializable;

/**
 * 代表一个媒体文件的数据对象
 */
public class MediaItem implements Serializable {

    public String path;
    public int category;
    public long size;
    public long ctime;
    public long mtime;

    /**
     * Each field is put under the name FileColumn gives for it, so the keys follow whatever column
     * names FileColumn defines.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(FileColumn.PATH.getName(), path);
        cv.put(FileColumn.CATEGORY.getName(), category);
        cv.put(FileColumn.SIZE.getName(), size);
        cv.put(FileColumn.CTIME.getName(), ctime);
        cv.put(FileColumn.MTIME.getName(), mtime);
        return cv;
    }

}
