package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Episode through its Parcel constructor.
 */
final class EpisodeCreator implements Parcelable.Creator<Episode> {

    @Override
    public Episode createFromParcel(Parcel source) {
        return new Episode(source);
    }

    @Override
    public Episode[] newArray(int size) {
        return new Episode[size];
    }
}
