package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Video through its Parcel constructor.
 */
final class VideoCreator implements Parcelable.Creator<Video> {

    @Override
    public Video createFromParcel(Parcel source) {
        return new Video(source);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
