package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private factory used as EpisodeList.CREATOR. It rebuilds an EpisodeList through its
 * Parcel constructor and allocates typed arrays.
 */
final class EpisodeListCreator implements Parcelable.Creator<EpisodeList> {

    @Override
    public EpisodeList createFromParcel(Parcel source) {
        return new EpisodeList(source);
    }

    @Override
    public EpisodeList[] newArray(int size) {
        return new EpisodeList[size];
    }

}
