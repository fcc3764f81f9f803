/*
 * Describes a subtitle by title, path and url, sends the three strings through a Parcel, and gives
 * value equality and a matching hash over all three.
 */
package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleInfo implements Parcelable {
    private String title;
    private String path;
    private String url;

    public static final Parcelable.Creator<SubtitleInfo> CREATOR = new SubtitleInfoCreator();

    public SubtitleInfo() {}

    /**
     * Sets all three fields at once; the no-argument constructor leaves them null until the
     * setters are called.
     */
    public SubtitleInfo(String title, String path, String url) {
        super();
        this.title = title;
        this.path = path;
        this.url = url;
    }

    public SubtitleInfo(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Reads title, path, url in that order to mirror writeToParcel; a change to the order on one
     * side must be made on the other too, or the values land in the wrong fields.
     */
    private void readFromParcel(Parcel source) {
        title = source.readString();
        path = source.readString();
        url = source.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * True for the same object, or for another object of exactly this class whose path, title and
     * url each match, where null matches only null.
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
        SubtitleInfo other = (SubtitleInfo) obj;
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        if (title == null) {
            if (other.title != null) {
                return false;
            }
        } else if (!title.equals(other.title)) {
            return false;
        }
        if (url == null) {
            if (other.url != null) {
                return false;
            }
        } else if (!url.equals(other.url)) {
            return false;
        }
        return true;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Folds path, title and url in that order, the same fields equals compares; with all three
        // null the result is 31*(31*(31*1+0)+0)+0 = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        result = prime * result + ((url == null) ? 0 : url.hashCode());
        return result;
    }

    /**
     * @param path
     *            the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(url);
    }
}
