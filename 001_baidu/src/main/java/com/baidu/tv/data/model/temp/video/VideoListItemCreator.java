package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds VideoListItem through its Parcel constructor.
 */
final class VideoListItemCreator implements Parcelable.Creator<VideoListItem> {

    @Override
    public VideoListItem createFromParcel(Parcel source) {
        return new VideoListItem(source);
    }

    @Override
    public VideoListItem[] newArray(int size) {
        return new VideoListItem[size];
    }
}
