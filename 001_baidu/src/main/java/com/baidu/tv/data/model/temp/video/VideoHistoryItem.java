/*
 * Extends VideoListItem with the playback-history fields stamp, isPCS, path, duration, vindex,
 * hepisode, dlink and url. The Parcel layout is layered: CommonFile's part first, then
 * VideoListItem's rating and brief, then these eight fields. The Parcel constructor reads them in
 * the same layers through the super(in) chain and then readFromParcel.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoHistoryItem extends VideoListItem {

    private int stamp;
    private int isPCS;
    private String path;
    private int duration;
    private int vindex;
    private int hepisode;
    private String dlink;
    private String url;

    public VideoHistoryItem() {

    }

    public String getDlink() {
        return dlink;
    }

    public int getDuration() {
        return duration;
    }

    public int getHepisode() {
        return hepisode;
    }

    public int getIsPCS() {
        return isPCS;
    }

    public String getPath() {
        return path;
    }

    public int getStamp() {
        return stamp;
    }

    public String getUrl() {
        return url;
    }

    public int getVindex() {
        return vindex;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHepisode(int hepisode) {
        this.hepisode = hepisode;
    }

    public void setIsPCS(int isPCS) {
        this.isPCS = isPCS;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVindex(int vindex) {
        this.vindex = vindex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes CommonFile's and VideoListItem's fields first, matching the super(in) call in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(stamp);
        dest.writeInt(isPCS);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeInt(vindex);
        dest.writeInt(hepisode);
        dest.writeString(dlink);
        dest.writeString(url);
    }

    /**
     * This CREATOR hides VideoListItem's, so a parcelled history item comes back as a
     * VideoHistoryItem rather than a plain list item.
     */
    public static final Parcelable.Creator<VideoHistoryItem> CREATOR = new VideoHistoryItemCreator();

    public VideoHistoryItem(Parcel in) {
        // super(in) reads the CommonFile part and then rating and brief, so readFromParcel starts
        // at stamp.
        super(in);
        readFromParcel(in);
    }

    /**
     * Same order as the last eight writes in writeToParcel: stamp, isPCS, path, duration, vindex,
     * hepisode, dlink, url.
     */
    private void readFromParcel(Parcel in) {
        stamp = in.readInt();
        isPCS = in.readInt();
        path = in.readString();
        duration = in.readInt();
        vindex = in.readInt();
        hepisode = in.readInt();
        dlink = in.readString();
        url = in.readString();
    }
}
