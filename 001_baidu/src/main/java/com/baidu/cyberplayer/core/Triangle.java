package com.baidu.cyberplayer.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The quad (two triangles as a strip) a frame is drawn on: the vertex ratios size it within the
 * viewport, the texture ratios pick the video's part of the padded texture.
 */
class Triangle {
    private final FloatBuffer mVertices = buffer();
    private final FloatBuffer mTexCoords = buffer();
    private float mVertW = 1.0f;
    private float mVertH = 1.0f;
    private float mTexW = 1.0f;
    private float mTexH = 1.0f;

    public Triangle() {
        fill();
    }

    private static FloatBuffer buffer() {
        return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void setTexRatio(float w, float h) {
        mTexW = w;
        mTexH = h;
        fill();
    }

    public void setVertRatio(float w, float h) {
        mVertW = w;
        mVertH = h;
        fill();
    }

    private void fill() {
        mVertices.clear();
        mVertices.put(new float[] {-mVertW, -mVertH, mVertW, -mVertH, -mVertW, mVertH, mVertW, mVertH}).position(0);
        // The frame's first row is at the top, texture row 0.
        mTexCoords.clear();
        mTexCoords.put(new float[] {0, mTexH, mTexW, mTexH, 0, 0, mTexW, 0}).position(0);
    }

    public void draw(GL10 gl) {
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    FloatBuffer vertices() {
        return mVertices;
    }

    FloatBuffer texCoords() {
        return mTexCoords;
    }
}
