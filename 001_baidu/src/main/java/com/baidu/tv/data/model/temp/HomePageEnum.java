/*
 * Fixed set of five home-page tabs, each with a lowercase name and a category number equal to its
 * position. It is parcelled by ordinal and rebuilt by HomePageEnumCreator.
 */
package com.baidu.tv.data.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

public enum HomePageEnum implements Parcelable {
    VIDEO("video", 0), MUSIC("music", 1), PIC("pic", 2), APP("app", 3), SETTING("setting", 4);

    private final String name;
    private final int category;

    private HomePageEnum(String name, int category) {
        this.name = name;
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the ordinal is written. Reordering or inserting constants changes which tab an
        // existing parcel decodes to.
        parcel.writeInt(ordinal());
    }

    public static final Parcelable.Creator<HomePageEnum> CREATOR = new HomePageEnumCreator();
}
