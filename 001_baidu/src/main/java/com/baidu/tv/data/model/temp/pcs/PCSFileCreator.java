/*
 * Rebuilds PCSFile objects from a Parcel through PCSFile's Parcel constructor, and allocates
 * PCSFile arrays of a requested length.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

final class PCSFileCreator implements Parcelable.Creator<PCSFile> {

    @Override
    public PCSFile createFromParcel(Parcel in) {
        return new PCSFile(in);
    }

    @Override
    public PCSFile[] newArray(int size) {
        return new PCSFile[size];
    }
}
