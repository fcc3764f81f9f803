package com.baidu.tv.data.model.temp.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One search hit: a catalogue video (sid) or a cloud-disk file (path, dlink); rating is in tenths.
 */
public class SearchResultItemInfo implements Parcelable {
    private String sid;
    private String title;
    private String thumb;
    private String path;
    private String dlink;
    private String url;
    private String rating;
    private int category_id;

    public static final Parcelable.Creator<SearchResultItemInfo> CREATOR = new SearchResultItemInfoCreator();

    public SearchResultItemInfo() {
    }

    public SearchResultItemInfo(Parcel in) {
        sid = in.readString();
        title = in.readString();
        thumb = in.readString();
        path = in.readString();
        dlink = in.readString();
        url = in.readString();
        rating = in.readString();
        category_id = in.readInt();
    }

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPath() {
        return path;
    }

    public String getDlink() {
        return dlink;
    }

    public String getUrl() {
        return url;
    }

    public String getRating() {
        return rating;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(path);
        dest.writeString(dlink);
        dest.writeString(url);
        dest.writeString(rating);
        dest.writeInt(category_id);
    }
}
