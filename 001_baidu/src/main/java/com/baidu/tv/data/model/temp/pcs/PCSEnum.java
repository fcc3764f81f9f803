/*
 * Lists five file categories, each pairing a lowercase name with a category code from 0 to 4. A
 * value is parceled as its ordinal int, which PCSEnumCreator turns back into the constant.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PCS 文件类别枚举类
 */
public enum PCSEnum implements Parcelable {

    /**
     * Category codes match the declaration order, so ordinal and category agree for every
     * constant. Reordering the constants would change what a parceled ordinal decodes to.
     */
    VIDEO("video", 0), MUSIC("music", 1), PIC("pic", 2), DOC("doc", 3), OTHER("other", 4);

    private final int    category; /*枚举类的类别码*/
    private final String name;    /*枚举类的全称*/

    PCSEnum(String name, int category) {
        this.name = name;
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    /*****************************************************
     * 【以上为常规方法】 ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟ ☟
     ******************************************************/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Parcelable.Creator<PCSEnum> CREATOR = new PCSEnumCreator();

}
