/*
 * Parcel factory for OperationStatusErrCode that builds instances through its Parcel constructor
 * and allocates arrays of the requested size.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

final class OperationStatusErrCodeCreator implements Parcelable.Creator<OperationStatusErrCode> {
    @Override
    public OperationStatusErrCode createFromParcel(Parcel parcel) {
        return new OperationStatusErrCode(parcel);
    }

    @Override
    public OperationStatusErrCode[] newArray(int i) {
        return new OperationStatusErrCode[i];
    }
}
