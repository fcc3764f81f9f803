/*
 * Pairs an int episode number with a title and carries it both as a Parcelable, writing ep then
 * title, and as a Serializable. The static indexOfEpisode finds where a given episode number sits
 * in a list of episodes.
 */
package com.baidu.tv.data.model.temp.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Episode implements Parcelable ,java.io.Serializable{

    private int ep;
    private String title;

    public Episode() {

    }

    /**
     * Returns the position of the first non-null episode whose ep equals nEpisode. It returns 0
     * when the list is null or empty, when nothing matches, or when nEpisode is negative, so
     * callers cannot tell "not found" from "found first". Null entries are skipped but still count
     * as positions: for [null, ep 4, ep 7] and nEpisode 7 the result is 2.
     */
    public static int indexOfEpisode(List<Episode> episodes, int nEpisode) {
        int ret = 0;
        if (episodes == null || episodes.isEmpty())
            return ret;

        if (nEpisode >= 0) {
            // Starting at -1 lets the pre-increment give the first element position 0 before any
            // null check can skip it.
            int pos = -1;
            for (Episode episode : episodes) {
                ++pos;
                if (episode == null)
                    continue;

                if (episode.getEp() == nEpisode) {
                    ret = pos;
                    break;
                }
            }
        } else {
            Episode episode = episodes.get(0);
            if (episode != null)
                nEpisode = episode.getEp();
        }

        return ret;
    }

    public int getEp() {
        return ep;
    }

    public String getTitle() {
        return title;
    }

    public void setEp(int ep) {
        this.ep = ep;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel must read ep and then title, the same order as here.
        dest.writeInt(ep);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<Episode> CREATOR = new EpisodeCreator();

    public Episode(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        ep = in.readInt();
        title = in.readString();
    }
}
