package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Site through its Parcel constructor.
 */
final class SiteCreator implements Parcelable.Creator<Site> {

    @Override
    public Site createFromParcel(Parcel source) {
        return new Site(source);
    }

    @Override
    public Site[] newArray(int size) {
        return new Site[size];
    }
}
