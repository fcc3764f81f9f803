/*
 * Rebuilds VideoList objects from a Parcel through its Parcel constructor, and makes VideoList
 * arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoListCreator implements Parcelable.Creator<VideoList> {
    public VideoList createFromParcel(Parcel source) {
        return new VideoList(source);
    }

    public VideoList[] newArray(int size) {
        return new VideoList[size];
    }
}
