/*
 * Extends CommonFile with an int rating and a brief string. After CommonFile's part, the parcel
 * holds rating then brief, and the Parcel constructor reads the parent part through super(in)
 * before readFromParcel. VideoHistoryItem builds on this layout, so any change here shifts its
 * fields too.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.CommonFile;

public class VideoListItem extends CommonFile {

    private int rating;
    private String brief;

    public VideoListItem() {

    }

    public String getBrief() {
        return brief;
    }

    /**
     * Formats the int as tens and last digit. For example, 73 gives head 7 and tail 3, so "7.3".
     */
    public String getRating() {
        int head = rating / 10;
        int tail = rating % 10;

        return new StringBuilder().append(head).append(".").append(tail).toString();
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, and subclasses append their own fields after rating and
        // brief.
        super.writeToParcel(dest, flags);
        dest.writeInt(rating);
        dest.writeString(brief);
    }

    public static final Parcelable.Creator<VideoListItem> CREATOR = new VideoListItemCreator();
    
    public VideoListItem(Parcel in) {
        // super(in) consumes CommonFile's part so readFromParcel starts at rating.
        super(in);
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        rating = in.readInt();
        brief = in.readString();
    }
}
