package com.baidu.cyberplayer.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * The GL view the player renders frames into. Its renderer is set only when software decoding
 * starts, after the surface may already exist (or never, in hardware decoding, where the platform
 * player draws on the surface): surface events wait for the renderer and reach it once it is set.
 */
class CPGLSurfaceView extends GLSurfaceView {

    interface Renderer extends GLSurfaceView.Renderer {
    }

    private boolean mHasRenderer = false;
    private SurfaceHolder mCreated;
    private int mFormat;
    private int mWidth;
    private int mHeight;

    public CPGLSurfaceView(Context context) {
        super(context);
    }

    public CPGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public synchronized void setRenderer(GLSurfaceView.Renderer renderer) {
        super.setRenderer(renderer);
        mHasRenderer = true;
        if (mCreated != null) {
            super.surfaceCreated(mCreated);
            if (mWidth > 0) {
                super.surfaceChanged(mCreated, mFormat, mWidth, mHeight);
            }
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        mCreated = holder;
        if (mHasRenderer) {
            super.surfaceCreated(holder);
        }
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        mFormat = format;
        mWidth = w;
        mHeight = h;
        if (mHasRenderer) {
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        mCreated = null;
        if (mHasRenderer) {
            super.surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        if (mHasRenderer) {
            super.surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        if (mHasRenderer) {
            super.surfaceRedrawNeededAsync(holder, finishDrawing);
        } else {
            finishDrawing.run();
        }
    }
}
