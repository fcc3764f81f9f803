package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Condition through its Parcel constructor.
 */
final class ConditionCreator implements Parcelable.Creator<Condition> {

    @Override
    public Condition createFromParcel(Parcel source) {
        return new Condition(source);
    }

    @Override
    public Condition[] newArray(int size) {
        return new Condition[size];
    }
}
