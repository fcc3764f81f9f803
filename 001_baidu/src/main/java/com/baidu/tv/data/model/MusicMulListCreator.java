/*
 * Rebuilds MusicMulList objects from a Parcel through its Parcel constructor, and makes
 * MusicMulList arrays of a given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MusicMulListCreator implements Parcelable.Creator<MusicMulList> {
    public MusicMulList createFromParcel(Parcel source) {
        return new MusicMulList(source);
    }

    public MusicMulList[] newArray(int size) {
        return new MusicMulList[size];
    }
}
