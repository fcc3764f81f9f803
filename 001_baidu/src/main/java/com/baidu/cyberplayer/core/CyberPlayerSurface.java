/*
 * GL surface view that picks an OpenGL ES 2.0 or 1.0 renderer from the device's reported GL ES
 * version and owns a direct buffer sized for one video frame. init creates the renderer once, so
 * it must run before the texture calls, which use the renderers. createVPTex sizes the buffer and
 * queues texture creation on the render thread. Callers fill the buffer obtained from getVPBuf,
 * then updateVPTex queues an upload and a redraw.
 */
package com.baidu.cyberplayer.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.util.AttributeSet;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class CyberPlayerSurface extends CPGLSurfaceView {
    public final static String TAG = "CyberPlayerSurface";
    GLES10Renderer mRenderer10;
    GLES20CyberRenderer mRenderer;
    public boolean   mGL20Support;
    int      mVpWidth;
    int      mVpHeight;
    int      mTexDataOffset;
    private int      mTexDataSize;
    ByteBuffer mTextureData;
    
    private Context mContext;
    private boolean mInited = false;
    
    public CyberPlayerSurface(Context context) {
        super(context);
        mContext = context;
        checkGL20Support(mContext);
    }
    
    public CyberPlayerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        checkGL20Support(mContext);
    }
    
    private boolean checkGL20Support(Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means ES 2.0 or
        // newer.
        mGL20Support = configurationInfo.reqGlEsVersion >= 0x20000;
        return mGL20Support;
    }

    public void createVPTex(int vidWidth, int vidHeight, int halfSize) {
        boolean canFullSize=true;
        
        int videoWidth  = vidWidth;
        int videoHeight = vidHeight;
        
        // Example: halfSize 1 with 640x480 becomes 320x240. A width of exactly 300 stays full
        // size.
        if (halfSize > 0 && videoWidth > 300) {
            canFullSize = false;
        }
        
        if (!canFullSize) {
            videoWidth  >>= 1;
            videoHeight >>= 1;
        }
        try {
            // The row width is rounded up to a multiple of 32, then multiplied by height and 2
            // bytes per pixel. Example: 330x240 gives (361>>5)<<5 = 352, and 352*480 = 168960
            // bytes; 320x240 gives 153600.
            mTextureData = ByteBuffer.allocateDirect((((videoWidth+31)>>5)<<5) * (videoHeight * 2)).order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            // If allocation fails, the size fields are still updated and the queued task still
            // runs, with a null buffer.
            mTextureData = null;
            e.printStackTrace();
        }
        mVpWidth  = videoWidth;
        mVpHeight = videoHeight;
        if (mTextureData != null) {
            mTexDataSize    = mTextureData.capacity();
            Log.e(TAG, "VidWidth: "+mVpWidth+"VidHeight:"+mVpHeight);
        }

        // The fields are read when the task runs on the render thread, not when it is queued.
        queueEvent(new Runnable() {
            // This method will be called on the rendering
            // thread:
            public void run() {
                if (mGL20Support) {
                    mRenderer.createTexture(mVpWidth, mVpHeight, mTextureData);
                } else {
                    mRenderer10.createTexture(mVpWidth, mVpHeight, mTextureData);
                }
                
            }
        });
    }
    
    /**
     * Only the reference is dropped; the direct memory is reclaimed when the buffer is collected.
     */
    public void destroyByteBuffer() {
        if (mTextureData != null) {
            mTextureData = null;
        }
    }
    
    /**
     * -1 marks that there is no frame size; nothing is queued to the render thread, so the GL
     * texture is not deleted here.
     */
    public void destroyVPTex() {
        destroyByteBuffer();
        mVpWidth  = -1;
        mVpHeight = -1;
    }

    public ByteBuffer getVPBuf() {
        return mTextureData;
    }
    
    /**
     * The mInited guard makes sure the client version and renderer are set only once; later calls
     * do nothing.
     */
    public void init(){
        if(!mInited){
            mInited = true;
            if (mGL20Support) {
                setEGLContextClientVersion(2);
                mRenderer = new GLES20CyberRenderer(mContext);
                setRenderer(mRenderer);
            } else {
                mRenderer10 = new GLES10Renderer(mContext);
                setRenderer(mRenderer10);
            }
            setRenderMode (0);
            mVpHeight       = 0;
            mVpWidth        = 0;
            mTexDataOffset  = 0;
            mTextureData    = null;
        }
    }
    /**
     * Does nothing until init has created the matching renderer.
     */
    public void setDisplayMode(int mode) {
        if (mGL20Support) {
            if (mRenderer != null) {
                mRenderer.setDisplayMode(mode);
            }
        } else {
            if (mRenderer10 != null) {
                mRenderer10.setDisplayMode(mode);
            }
        }
    }
    
    
    /**
     * The offset is kept in a field, so two calls before the render thread runs both use the later
     * offset. Nothing is uploaded or redrawn while the buffer is null.
     */
    public void updateVPTex(int texDataOffset) {
        this.mTexDataOffset = texDataOffset;
        queueEvent(new Runnable() {
            // This method will be called on the rendering
            // thread:
            public void run() {
                if (mTextureData != null) {
                    if (mGL20Support) {
                        mRenderer.updateTexData(mVpWidth, mVpHeight, mTextureData,  mTexDataOffset);
                    } else {
                        mRenderer10.updateTexData(mVpWidth, mVpHeight, mTextureData,  mTexDataOffset);
                    }
                    requestRender();
                }
            }
        });
        
    }
}
