/*
 * Parcel factory for HomePageEnum that turns a stored ordinal back into its constant.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

final class HomePageEnumCreator implements Parcelable.Creator<HomePageEnum> {
    @Override
    public HomePageEnum createFromParcel(Parcel parcel) {
        // The int is used as an index into values(). A value outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return HomePageEnum.values()[parcel.readInt()];
    }

    @Override
    public HomePageEnum[] newArray(int i) {
        return new HomePageEnum[i];
    }
}
