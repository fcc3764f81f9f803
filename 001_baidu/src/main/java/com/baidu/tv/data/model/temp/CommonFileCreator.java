/*
 * Parcel factory for CommonFile: it rebuilds one instance by passing the parcel to CommonFile's
 * Parcel constructor, and it sizes typed arrays.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonFileCreator implements Parcelable.Creator<CommonFile> {
    @Override
    public CommonFile createFromParcel(Parcel parcel) {
        return new CommonFile(parcel);
    }

    @Override
    public CommonFile[] newArray(int i) {
        return new CommonFile[i];
    }
}
