package com.baidu.cyberplayer.core;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GLES 2.0 twin of GLES10Renderer: draws the RGB565 frame buffer as a texture on a quad, in
 * the same display modes.
 */
class GLES20CyberRenderer implements CPGLSurfaceView.Renderer {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition; attribute vec2 aTexCoord; varying vec2 vTexCoord;"
            + " void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }";
    private static final String FRAGMENT_SHADER = "precision mediump float; uniform sampler2D sTexture; varying vec2 vTexCoord;"
            + " void main() { gl_FragColor = texture2D(sTexture, vTexCoord); }";

    private final Triangle mQuad = new Triangle();
    private int mProgram;
    private int mTextureID;
    private boolean mVideoTexReady = false;
    private int mVidWidth = 320;
    private int mVidHeight = 240;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private int mDisplayMode = 1;

    public GLES20CyberRenderer(Context context) {
    }

    private static int pow2(int val) {
        int length = 1;
        while (length < val) {
            length <<= 1;
        }
        return length;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        GLES20.glClearColor(0, 0, 0, 1);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        setDisplayMode(mDisplayMode);
    }

    /** Allocates an empty RGB565 texture padded to powers of two; runs on the render thread. */
    public void createTexture(int width, int height, ByteBuffer buffer) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureID = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        int texWidth = pow2(width);
        int texHeight = pow2(height);
        mVidWidth = width;
        mVidHeight = height;
        mQuad.setTexRatio(width * 1.0f / texWidth, height * 1.0f / texHeight);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, texWidth, texHeight, 0, GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_SHORT_5_6_5, null);
        setDisplayMode(mDisplayMode);
    }

    public void updateTexData(int width, int height, ByteBuffer buffer, int offset) {
        if (buffer == null) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
        buffer.position(offset);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGB,
                GLES20.GL_UNSIGNED_SHORT_5_6_5, buffer);
        mVideoTexReady = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (!mVideoTexReady) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mQuad.vertices());
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mQuad.texCoords());
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureID);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * 0 original size, 1 whole picture kept in its aspect, 2 screen filled in the picture's
     * aspect, 3/4/5 fitted at 4:5, 3:4 and 9:16 (height/width), 6 stretched to the screen.
     */
    public void setDisplayMode(int mode) {
        float ratioW = 1.0f;
        float ratioH = 1.0f;
        float screen = mSurfaceHeight * 1.0f / mSurfaceWidth;
        float video = mVidHeight * 1.0f / mVidWidth;
        if (mode == 3) {
            video = 0.8f;
        } else if (mode == 4) {
            video = 0.75f;
        } else if (mode == 5) {
            video = 0.5625f;
        }
        if (mode == 0) {
            ratioW = mVidWidth * 1.0f / mSurfaceWidth;
            ratioH = mVidHeight * 1.0f / mSurfaceHeight;
        } else if (mode == 2) {
            if (video > screen) {
                ratioH = video / screen;
            } else {
                ratioW = screen / video;
            }
        } else if (mode != 6) {
            if (video > screen) {
                ratioW = screen / video;
            } else {
                ratioH = video / screen;
            }
        }
        mDisplayMode = mode;
        mQuad.setVertRatio(ratioW, ratioH);
    }
}
