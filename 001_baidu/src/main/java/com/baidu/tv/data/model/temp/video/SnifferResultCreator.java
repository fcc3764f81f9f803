/*
 * Parcelable.Creator for SnifferResult: createFromParcel hands the Parcel to SnifferResult's
 * Parcel constructor, and newArray allocates a null-filled array of the given size.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

final class SnifferResultCreator implements Parcelable.Creator<SnifferResult> {
    @Override
    public SnifferResult createFromParcel(Parcel source) {
        return new SnifferResult(source);
    }

    @Override
    public SnifferResult[] newArray(int size) {
        return new SnifferResult[size];
    }
}
