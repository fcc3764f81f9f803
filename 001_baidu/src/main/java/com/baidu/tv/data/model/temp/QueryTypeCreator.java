/*
 * Parcel factory for QueryType that builds instances through its Parcel constructor and sizes
 * arrays.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryTypeCreator implements Parcelable.Creator<QueryType> {
    @Override
    public QueryType createFromParcel(Parcel parcel) {
        return new QueryType(parcel);
    }

    @Override
    public QueryType[] newArray(int i) {
        return new QueryType[i];
    }
}
