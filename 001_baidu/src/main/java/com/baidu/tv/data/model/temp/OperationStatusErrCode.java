/*
 * Parcelable error code combined with the boolean effected flag inherited from Effectable. The
 * code is written as an int and the flag as one byte, in that order, and readFromParcel reads them
 * back the same way.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationStatusErrCode extends Effectable implements Parcelable {
    private int errCode;

    public OperationStatusErrCode() {
    }

    public OperationStatusErrCode(Parcel parcel) {
        readFromParcel(parcel);
    }

    private void readFromParcel(Parcel parcel) {
        errCode = parcel.readInt();
        // Assigns the inherited protected field directly. A byte of 1 means true, and anything
        // else means false.
        effected = parcel.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(errCode);
        parcel.writeByte(effected ? (byte)1 : (byte)0);
    }

    public static final Parcelable.Creator<OperationStatusErrCode> CREATOR = new OperationStatusErrCodeCreator();
}
