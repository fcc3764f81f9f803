/*
 * Holds a title and a file id, passes both through a Parcel as two strings, and compares instances
 * by value so they can be matched or used as hash keys.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchShooterGzip implements Parcelable {
    private String fileid;
    private String title;

    public static final Parcelable.Creator<SearchShooterGzip> CREATOR = new SearchShooterGzipCreator();

    public SearchShooterGzip() {}

    public SearchShooterGzip(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads title, then fileid, the order writeToParcel writes them; swapping either side would
     * put each value into the other field.
     */
    private void readFromParcel(Parcel source) {
        title = source.readString();
        fileid = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only to another object of exactly this class whose fileid and title both match, where
     * null matches only null, so a subclass instance is never equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SearchShooterGzip other = (SearchShooterGzip) obj;
        if (fileid == null) {
            if (other.fileid != null) {
                return false;
            }
        } else if (!fileid.equals(other.fileid)) {
            return false;
        }
        if (title == null) {
            if (other.title != null) {
                return false;
            }
        } else if (!title.equals(other.title)) {
            return false;
        }
        return true;
    }

    /**
     * @return the fileid
     */
    public String getFileid() {
        return fileid;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // With both fields null the hash is 31*(31*1+0)+0 = 961; equal objects get equal hashes
        // because the same two fields feed both methods.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    /**
     * @param fileid the fileid to set
     */
    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(fileid);
    }
}
