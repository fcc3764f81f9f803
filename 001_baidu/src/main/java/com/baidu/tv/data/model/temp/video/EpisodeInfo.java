package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One episode of a play source: its number, title, page link and sniffing hints.
 */
public class EpisodeInfo implements Parcelable {
    private int ep;
    private String title;
    private String link;
    private String rst;
    private String sniffer;

    public static final Parcelable.Creator<EpisodeInfo> CREATOR = new EpisodeInfoCreator();

    public EpisodeInfo() {
    }

    public EpisodeInfo(Parcel in) {
        ep = in.readInt();
        title = in.readString();
        link = in.readString();
        rst = in.readString();
        sniffer = in.readString();
    }

    public int getEp() {
        return ep;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getRst() {
        return rst;
    }

    public String getSniffer() {
        return sniffer;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRst(String rst) {
        this.rst = rst;
    }

    public void setSniffer(String sniffer) {
        this.sniffer = sniffer;
    }

    /**
     * Position of the episode numbered ep in the list, or -1 when no entry has that number.
     */
    public static int indexOfEpisodeInfo(List<EpisodeInfo> episodes, int ep) {
        for (int i = 0; i < episodes.size(); i++) {
            if (episodes.get(i).getEp() == ep) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ep);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(rst);
        dest.writeString(sniffer);
    }
}
