/*
 * Package-private factory used as CloudTVUpdateInfo.CREATOR. createFromParcel hands the Parcel to
 * the Parcel constructor, and newArray allocates an empty typed array.
 */
package com.baidu.tv.data.model.temp.update;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudTVUpdateInfoCreator implements Parcelable.Creator<CloudTVUpdateInfo> {

    @Override
    public CloudTVUpdateInfo createFromParcel(Parcel source) {

        return new CloudTVUpdateInfo(source);
    }

    @Override
    public CloudTVUpdateInfo[] newArray(int size) {
        return new CloudTVUpdateInfo[size];
    }
}
