/*
 * Rebuilds VideoMulList objects from a Parcel through its Parcel constructor, and makes
 * VideoMulList arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoMulListCreator implements Parcelable.Creator<VideoMulList> {
    public VideoMulList createFromParcel(Parcel source) {
        return new VideoMulList(source);
    }

    public VideoMulList[] newArray(int size) {
        return new VideoMulList[size];
    }
}
