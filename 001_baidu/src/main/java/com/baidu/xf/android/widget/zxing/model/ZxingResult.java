package com.baidu.xf.android.widget.zxing.model;

import android.graphics.Bitmap;

/**
 * One scan: the captured image and what was read from it.
 */
public class ZxingResult {

    private Bitmap captureBitmap;
    private String format;
    private String type;
    private String content;
    private String time;
    private String meta;

    public Bitmap getCaptureBitmap() {
        return captureBitmap;
    }

    public void setCaptureBitmap(Bitmap captureBitmap) {
        this.captureBitmap = captureBitmap;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
