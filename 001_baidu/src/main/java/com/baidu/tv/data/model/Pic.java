package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture file extending PCSFile; its own fields follow PCSFile's fields in the parcel.
 */
public final class Pic extends PCSFile {
    private String thumb;
    private String tag;
    private long count;

    public static final Parcelable.Creator<Pic> CREATOR = new PicCreator();

    public Pic() {}

    public Pic(Parcel source) {
        super(source);
        readFromParcel(source);
    }

    /**
     * Runs after super(source); the order count, tag, thumb must match writeToParcel.
     */
    private void readFromParcel(Parcel source) {
        count = source.readLong();
        tag = source.readString();
        thumb = source.readString();
    }

    /**
     * @return the count
     */
    public long getCount() {
        return count;
    }

    /**
     * @return the tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * @return the thumb
     */
    public String getThumb() {
        return thumb;
    }

    /**
     * @param count the count to set
     */
    public void setCount(long count) {
        this.count = count;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @param thumb the thumb to set
     */
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the constructor finds the parent fields before these.
        super.writeToParcel(dest, flags);
        dest.writeLong(count);
        dest.writeString(tag);
        dest.writeString(thumb);
    }
}
