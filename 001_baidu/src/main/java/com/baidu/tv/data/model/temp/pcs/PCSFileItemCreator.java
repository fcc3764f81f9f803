/*
 * Rebuilds PCSFileItem objects from a Parcel through their Parcel constructor. PCSFileList passes
 * this creator, through PCSFileItem.CREATOR, to readTypedList.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

final class PCSFileItemCreator implements Parcelable.Creator<PCSFileItem> {

    @Override
    public PCSFileItem createFromParcel(Parcel in) {
        return new PCSFileItem(in);
    }

    @Override
    public PCSFileItem[] newArray(int size) {
        return new PCSFileItem[size];
    }
}
