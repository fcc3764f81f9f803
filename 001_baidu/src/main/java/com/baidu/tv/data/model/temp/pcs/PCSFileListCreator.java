/*
 * Rebuilds PCSFileList pages from a Parcel through their Parcel constructor, and allocates
 * PCSFileList arrays of a requested length.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

final class PCSFileListCreator implements Parcelable.Creator<PCSFileList> {

    @Override
    public PCSFileList createFromParcel(Parcel in) {
        return new PCSFileList(in);
    }

    @Override
    public PCSFileList[] newArray(int size) {
        return new PCSFileList[size];
    }
}
