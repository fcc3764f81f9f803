/*
 * Rebuilds PCSFile objects from a Parcel via its Parcel constructor, and makes PCSFile arrays of a
 * given size.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PCSFileCreator implements Parcelable.Creator<PCSFile> {
    public PCSFile createFromParcel(Parcel source) {
        return new PCSFile(source);
    }

    public PCSFile[] newArray(int size) {
        return new PCSFile[size];
    }
}
