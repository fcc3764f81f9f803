/*
 * Parcelable.Creator for VideoPlaySource, which reads an instance back through its Parcel
 * constructor and sizes new arrays to the requested length, with every slot null.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPlaySourceCreator implements Parcelable.Creator<VideoPlaySource> {
    @Override
    public VideoPlaySource createFromParcel(Parcel source) {
        return new VideoPlaySource(source);
    }

    @Override
    public VideoPlaySource[] newArray(int size) {
        return new VideoPlaySource[size];
    }
}
