package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cloud-disk space (bytes) and favourites (count), each as used and total.
 */
public class Quota implements Parcelable {
    public long total;
    public long used;
    public int favUsed;
    public int favTotal;

    public Quota() {
    }

    private Quota(Parcel source) {
        total = source.readLong();
        used = source.readLong();
        favUsed = source.readInt();
        favTotal = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(total);
        dest.writeLong(used);
        dest.writeInt(favUsed);
        dest.writeInt(favTotal);
    }

    public static final Parcelable.Creator<Quota> CREATOR = new Parcelable.Creator<Quota>() {
        public Quota createFromParcel(Parcel source) {
            return new Quota(source);
        }

        public Quota[] newArray(int size) {
            return new Quota[size];
        }
    };
}
