package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private factory used as PlaySource.CREATOR. It delegates to PlaySource's Parcel
 * constructor and allocates typed arrays.
 */
final class PlaySourceCreator implements Parcelable.Creator<PlaySource> {

    @Override
    public PlaySource createFromParcel(Parcel source) {
        return new PlaySource(source);
    }

    @Override
    public PlaySource[] newArray(int size) {
        return new PlaySource[size];
    }

}
