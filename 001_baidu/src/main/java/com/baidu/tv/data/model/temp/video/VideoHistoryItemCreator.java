/*
 * Parcelable.Creator for VideoHistoryItem: each item read back comes from its Parcel constructor,
 * and newArray returns an array of nulls of the requested length.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoHistoryItemCreator implements Parcelable.Creator<VideoHistoryItem> {
    @Override
    public VideoHistoryItem createFromParcel(Parcel source) {
        return new VideoHistoryItem(source);
    }

    @Override
    public VideoHistoryItem[] newArray(int size) {
        return new VideoHistoryItem[size];
    }
}
