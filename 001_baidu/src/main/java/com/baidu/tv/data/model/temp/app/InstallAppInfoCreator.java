/*
 * Parcel factory for InstallAppInfo that delegates to its Parcel constructor and allocates arrays
 * of the given size.
 */
package com.baidu.tv.data.model.temp.app;

import android.os.Parcel;
import android.os.Parcelable;

final class InstallAppInfoCreator implements Parcelable.Creator<InstallAppInfo> {
    @Override
    public InstallAppInfo createFromParcel(Parcel parcel) {
        return new InstallAppInfo(parcel);
    }

    @Override
    public InstallAppInfo[] newArray(int i) {
        return new InstallAppInfo[i];
    }
}
