package com.baidu.cyberplayer.core;

/**
 * A media file's metadata as the native core reports it (nativeGetMetaData).
 */
class CBMetaData {
    private final int mWidth;
    private final int mHeight;

    CBMetaData(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
