/*
 * Holds one file's path, size, directory flag and modification time on top of the CommonFile base,
 * and carries them across Android Parcels. Parceling is split between the two classes.
 * writeToParcel lets the base write first and then appends the four fields. The Parcel constructor
 * lets the base read its part through super(in), then readFromParcel reads these fields, so the
 * two sides must keep the same field order. CREATOR hands unparceling to FileCreator.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.CommonFile;

import java.io.Serializable;

/**
 * 播放器文件实体对象。
 */
public class File extends CommonFile implements Serializable {
    private String            path; //文件地址
    private long              size; //文件大小

    private boolean           isdir; //是否是目录
    /**
     * Modification time, kept as the raw long it was set to; no unit or conversion is applied
     * here.
     */
    private long              mtime;


    public File() {
        super();
    }

    public long getMtime() {
        return mtime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isIsdir() {
        return isdir;
    }

    public void setIsdir(boolean isdir) {
        this.isdir = isdir;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /*************************************************************************************************/
    /***************************【以上为常规方法】********************************************************/
    /*************************************************************************************************/
    public File(Parcel in) {
        super(in);
        // This must run after super(in), so the read position already sits just past the fields
        // that CommonFile consumed.
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(isdir ? 1 : 0);
        dest.writeLong(mtime);
    }

    private void readFromParcel(Parcel in) {
        path = in.readString();
        size = in.readLong();
        isdir = in.readByte() == 1;
        mtime = in.readLong();
    }

    public static final Parcelable.Creator<File> CREATOR = new FileCreator();
}
