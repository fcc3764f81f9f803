/*
 * Parcelable pair of integers: an error code and an effected count or status. The Parcel
 * constructor reads both in the same order writeToParcel writes them. The creator is an inline
 * anonymous class rather than a separate file. Unlike OperationStatusErrCode, effected here is an
 * int, not an inherited boolean.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationEffectedStatus implements Parcelable {
    /**
     * Starts at 0 for an object built with the no-arg constructor. A parcel read overwrites it.
     */
    private int errorCode = 0;
    /**
     * Kept as an int rather than a flag, so callers may pass any integer value, not just 0 or 1.
     */
    private int effected;

    public OperationEffectedStatus() {
    }

    public OperationEffectedStatus(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads errorCode first, then effected. writeToParcel must keep that order or the two values
     * swap.
     */
    private void readFromParcel(Parcel parcel) {
        errorCode = parcel.readInt();
        effected = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getEffected() {
        return effected;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setEffected(int effected) {
        this.effected = effected;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(errorCode);
        parcel.writeInt(effected);
    }

    /**
     * Creator is defined inline here, while the sibling classes use separate package-private
     * creator classes.
     */
    public static final Parcelable.Creator<OperationEffectedStatus> CREATOR = new Parcelable.Creator<OperationEffectedStatus>() {
        @Override
        public OperationEffectedStatus createFromParcel(Parcel parcel) {
            return new OperationEffectedStatus(parcel);
        }

        @Override
        public OperationEffectedStatus[] newArray(int size) {
            return new OperationEffectedStatus[size];
        }
    };
}
