/*
 * Holds one entry of a file listing on top of CommonFile: path, directory and share flags as ints,
 * modification and creation times, title, size, dlink and url. It overrides the inherited title
 * accessors so they use this class's own field. Parceling writes the base part first, then nine
 * fields in a fixed order, which readFromParcel reads back after super(in). PCSFileList relies on
 * this through CREATOR when it parcels its items.
 */
package com.baidu.tv.data.model.temp.pcs;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.tv.data.model.temp.CommonFile;

/**
 * 播放器文件实体对象。
 */
public class PCSFileItem extends CommonFile {

    private String path;
    /**
     * Directory flag kept as the int it was set to; this class gives no meaning to particular
     * values.
     */
    private int    isdir;
    private int    share;
    private long   mtime;
    private long   ctime;

    private String title;
    private long   size;
    private String dlink;
    private String url;

    public PCSFileItem() {
        super();
    }


    public long getCtime() {
        return ctime;
    }

    public String getDlink() {
        return dlink;
    }

    public int getIsdir() {
        return isdir;
    }

    public long getMtime() {
        return mtime;
    }

    public String getPath() {
        return path;
    }

    public int getShare() {
        return share;
    }

    /**
     * Boxes the primitive size into a Long, so callers always get a non-null object, 0L when size
     * was never set.
     */
    public Long getSize() {
        return size;
    }

    /**
     * Answers from this class's own title field.
     */
    @Override
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setIsdir(int isdir) {
        this.isdir = isdir;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }



    /*************************************************************************************************/
    /***************************【以上为常规方法】********************************************************/
    /*************************************************************************************************/
    public PCSFileItem(Parcel in) {
        super(in);
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(path);
        dest.writeInt(isdir);
        dest.writeInt(share);
        // Times and size go out as longs in the order mtime, ctime, size. readFromParcel must take
        // them in that same order, because the Parcel carries no field names.
        dest.writeLong(mtime);
        dest.writeLong(ctime);
        dest.writeLong(size);
        dest.writeString(title);
        dest.writeString(dlink);
        dest.writeString(url);
    }

    private void readFromParcel(Parcel in) {
        path = in.readString();
        isdir = in.readInt();
        share = in.readInt();
        mtime = in.readLong();
        ctime = in.readLong();
        size = in.readLong();
        title = in.readString();
        dlink = in.readString();
        url = in.readString();

    }

    public static final Parcelable.Creator<PCSFileItem> CREATOR = new PCSFileItemCreator();
}
