/*
 * Draws video frames with OpenGL ES 1.0 by uploading RGB565 pixels into a power-of-two texture and
 * drawing it through Triangle. onSurfaceCreated keeps the GL handle that createTexture and
 * updateTexData use later, so those must run on the render thread after the surface exists.
 * createTexture allocates an empty texture and tells Triangle what fraction of it holds video.
 * updateTexData fills that region and marks the texture ready, and onDrawFrame draws it only after
 * that. setDisplayMode turns the surface and video aspect ratios into vertex scale factors for
 * Triangle.
 */
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

class GLES10Renderer implements CPGLSurfaceView.Renderer {
    private static String TAG = "GLES20CyberRenderer";

    public Triangle mTriangle = new Triangle();
    private boolean mVideoTexReady = false;
    private int mTextureID;
    /**
     * Placeholder sizes until createTexture replaces them with real ones.
     */
    private int mTexHeight = 512;
    private int mTexWidth = 512;
    private int mVidHeight = 240;
    private int mVidWidth = 320;
    private int mDisplayMode = 1;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private GL10 mgl;
    
    
    public GLES10Renderer(Context context) {
    }

    /**
     * Example: 320 shifts to 0 in 9 steps, giving 1<<9 = 512; 256 is already a power of two and is
     * returned unchanged. 0 also passes the test and returns 0.
     */
    public int pow2length(int val) {
        int length = val;
        if ((val & (val - 1)) != 0) { // 非2的n次幂时取大于它的最小2的n次幂
            length = 1;
            while (val > 0) {
                val >>= 1;
                length <<= 1;
            }

        }
        return length;
    }

    /**
     * The buffer is not passed to GL here; storage is allocated with null data and filled later by
     * updateTexData.
     */
    public void createTexture(int width, int height, ByteBuffer buffer) {
        int[] videoTexID = new int[1];
        GL10 gl = mgl;
        gl.glGenTextures(1, videoTexID, 0);
        mTextureID = videoTexID[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV,
                GL10.GL_TEXTURE_ENV_MODE,
                GL10.GL_REPLACE);

        mTexWidth = pow2length(width);
        mTexHeight = pow2length(height);
        mVidWidth = width;
        mVidHeight = height;
        
        // Only this fraction of the padded texture holds video. Example: 320x240 in a 512x256
        // texture gives 0.625 and 0.9375.
        mTriangle.setTexRatio((width * 1.0f) / ((float) mTexWidth),
                (height * 1.0f) / ((float) mTexHeight));
        // RGB565 matches the 2 bytes per pixel that CyberPlayerSurface allocates per frame.
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGB, mTexWidth, mTexHeight, 0, GL10.GL_RGB,
                GL10.GL_UNSIGNED_SHORT_5_6_5, null);
        Log.e(TAG, "10-VidWidth: " + mVidWidth + "VidHeight:" + mVidHeight);
        Log.e(TAG, "10-TexWidth: " + mTexWidth + "TexHeight:" + mTexHeight);
        // The display mode is applied again because the video aspect ratio may have changed.
        setDisplayMode(mDisplayMode);
    }

    @Override
    public void onDrawFrame(GL10 gl1) {
        GL10 gl = gl1;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // Until the first upload, each frame is only cleared to black.
        if (mVideoTexReady) {
            gl.glMatrixMode(GL10.GL_MODELVIEW);
            gl.glLoadIdentity();
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();

            gl.glActiveTexture(GL10.GL_TEXTURE0);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
            gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            mTriangle.draw(gl);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl1, int width, int height) {
        GL10 gl = gl1;
        gl.glViewport(0, 0, width, height);
        // Kept so that setDisplayMode can compare aspect ratios; the current mode is applied again
        // for the new size.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        setDisplayMode(mDisplayMode);
    }

    @Override
    public void onSurfaceCreated(GL10 gl1, EGLConfig config) {
        GL10 gl = gl1;
        // Kept so that createTexture and updateTexData, which get no GL argument, can issue calls
        // when they run on the render thread.
        mgl = gl1;
        gl.glDisable(GL10.GL_DITHER);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

        gl.glClearColor(0, 0, 0, 1);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        /*
         * Some one-time OpenGL initialization can be made here probably based
         * on features of this particular context
         */
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
    }

    public void setDisplayMode(int mode) {
        float ratioH = 1.0f;
        float ratioW = 1.0f;
        float screenHW_Factor = ((float) mSurfaceHeight * 1.0f) / ((float) mSurfaceWidth);
        float VidHW_Factor = ((float) mVidHeight * 1.0f) / ((float) mVidWidth);

        // A ratio of 1 spans the full axis. Example for case 1: surface 1080x1920 gives 1.777 and
        // video 320x240 gives 0.75, so ratioH = 0.75/1.777 = 0.42 and the width stays full.
        switch (mode) {
            case 0: // 原始尺寸
            {
                // Pixel-for-pixel size, e.g. 320 wide on a 1080-wide surface gives 0.296.
                ratioW = (mVidWidth * 1.0f) / (float) mSurfaceWidth;
                ratioH = (mVidHeight * 1.0f) / (float) mSurfaceHeight;
                break;
            }
            case 1: { // 保持宽高比，完整显示
                if (VidHW_Factor > screenHW_Factor) {
                    ratioW = screenHW_Factor / VidHW_Factor;
                } else {
                    ratioH = VidHW_Factor / screenHW_Factor;
                }
                break;
            }
            // Example: a 1920x1080 surface gives 0.5625 and 4:3 video gives 0.75, so ratioH =
            // 1.333 and the picture extends past the surface height.
            case 2: { // 保持宽高比，填满屏幕
                if (VidHW_Factor > screenHW_Factor) {
                    ratioH = VidHW_Factor / screenHW_Factor;
                } else {
                    ratioW = screenHW_Factor / VidHW_Factor;
                }
                break;
            }
            // Cases 4, 5 and 3 fit a fixed height/width ratio (0.75, 0.5625, 0.8) and ignore the
            // video's own shape.
            case 4: {
                float VidHW_Factor2 = 0.75f;// (3.0f/4.0f);
                if (VidHW_Factor2 > screenHW_Factor) {
                    ratioW = screenHW_Factor / VidHW_Factor2;
                } else {
                    ratioH = VidHW_Factor2 / screenHW_Factor;
                }
                break;
            }
            case 5: {
                float VidHW_Factor2 = 0.5625f;// (9.0f/16.0f);// 9/16
                if (VidHW_Factor2 > screenHW_Factor) {
                    ratioW = screenHW_Factor / VidHW_Factor2;
                } else {
                    ratioH = VidHW_Factor2 / screenHW_Factor;
                }
                break;
            }
            case 3: {
                float VidHW_Factor2 = 0.8f;// (4.0f/5.0f);
                if (VidHW_Factor2 > screenHW_Factor) {
                    ratioW = screenHW_Factor / VidHW_Factor2;
                } else {
                    ratioH = VidHW_Factor2 / screenHW_Factor;
                }
                break;
            }
            case 6: { // 拉伸全屏
                ratioH = 1.0f;
                ratioW = 1.0f;
                break;
            }
            // Any other mode number behaves like case 1.
            default: {
                if (VidHW_Factor > screenHW_Factor) {
                    ratioW = screenHW_Factor / VidHW_Factor;
                } else {
                    ratioH = VidHW_Factor / screenHW_Factor;
                }
                break;
            }
        }

        mDisplayMode = mode;
        mTriangle.setVertRatio(ratioW, ratioH);
    }

    public void updateTexData(int width, int height, ByteBuffer buffer,
            int offset) {
        // With a null buffer the texture stays unready, so onDrawFrame keeps showing black.
        if (buffer == null) {
            return;
        }

        GL10 gl = mgl;
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
        // Resets the position so GL reads from byte 0, wherever the producer left the buffer.
        buffer.position(0);
        // Only the width x height region at the texture origin is replaced; the power-of-two
        // padding is not drawn because of the texture ratio set in createTexture.
        gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, width, height,
                GL10.GL_RGB, GL10.GL_UNSIGNED_SHORT_5_6_5, buffer);
        mVideoTexReady = true;
    }
}
