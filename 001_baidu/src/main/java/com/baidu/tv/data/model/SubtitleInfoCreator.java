/*
 * Rebuilds SubtitleInfo objects from a Parcel through its Parcel constructor, and makes
 * SubtitleInfo arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubtitleInfoCreator implements Parcelable.Creator<SubtitleInfo> {
    public SubtitleInfo createFromParcel(Parcel source) {
        return new SubtitleInfo(source);
    }

    public SubtitleInfo[] newArray(int size) {
        return new SubtitleInfo[size];
    }
}
