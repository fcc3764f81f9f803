package com.baidu.tv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Music list entry extending Common; in the parcel, Common's fields come first, then this class's
 * own.
 */
public class MusicSpecialOrList extends Common {
    private boolean special;
    private String info;
    private int type;
    private String displaymode;
    private ArrayList<Music> songs = new ArrayList<Music>();

    public static final Parcelable.Creator<MusicSpecialOrList> CREATOR = new MusicSpecialOrListCreator();

    public MusicSpecialOrList() {};

    public MusicSpecialOrList(Parcel source) {
        // The superclass fields sit first in the parcel, so they must be read before this class's
        // fields.
        super(source);
        readFromParcel(source);
    }

    /**
     * The read order must match writeToParcel exactly: type, info, displaymode, special, then
     * songs.
     */
    private void readFromParcel(Parcel source) {
        type = source.readInt();
        info = source.readString();
        displaymode = source.readString();
        // Any byte other than 1 reads as false.
        special = source.readByte() == 1;
        source.readTypedList(songs, Music.CREATOR);
    }

    /**
     * @return the displaymode
     */
    public String getDisplaymode() {
        return displaymode;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @return the songs
     */
    public ArrayList<Music> getSongs() {
        return songs;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the special
     */
    public boolean isIs_special() {
        return special;
    }

    /**
     * @param displaymode the displaymode to set
     */
    public void setDisplaymode(String displaymode) {
        this.displaymode = displaymode;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @param special the special to set
     */
    public void setIs_special(boolean special) {
        this.special = special;
    }

    /**
     * @param songs the songs to set
     */
    public void setSongs(ArrayList<Music> songs) {
        this.songs = songs;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Written before this class's fields to match the order the Parcel constructor reads them
        // in.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(info);
        dest.writeString(displaymode);
        dest.writeByte((byte) (special ? 1 : 0));
        dest.writeTypedList(songs);
    }
}
