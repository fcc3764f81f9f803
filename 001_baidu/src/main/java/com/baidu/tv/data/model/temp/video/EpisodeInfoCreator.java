/*
 * Package-private Parcelable factory for EpisodeInfo. createFromParcel passes the Parcel to
 * EpisodeInfo's Parcel constructor, and newArray allocates an empty typed array of the requested
 * size.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

final class EpisodeInfoCreator implements Parcelable.Creator<EpisodeInfo> {

    @Override
    public EpisodeInfo createFromParcel(Parcel source) {

        return new EpisodeInfo(source);
    }

    @Override
    public EpisodeInfo[] newArray(int size) {
        return new EpisodeInfo[size];
    }
}
