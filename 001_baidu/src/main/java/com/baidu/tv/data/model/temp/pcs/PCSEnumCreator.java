/*
 * Turns a parceled ordinal back into its PCSEnum constant by indexing values(); an int outside 0
 * to 4 makes that index throw.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

final class PCSEnumCreator implements Parcelable.Creator<PCSEnum> {

    @Override
    public PCSEnum createFromParcel(Parcel source) {
        return PCSEnum.values()[source.readInt()];
    }

    @Override
    public PCSEnum[] newArray(int size) {
        return new PCSEnum[size];
    }
}
