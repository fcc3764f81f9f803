package com.baidu.xf.android.widget.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the camera, runs its preview on the screen's surface and hands single preview frames to a
 * decode handler.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        previewSize = theCamera.getParameters().getPreviewSize();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message {@code what}: obj the frame's bytes
     * (YUV, luminance first), arg1 and arg2 its width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            final Camera.Size size = previewSize;
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The square the user should put the code in: centred, three fifths of the view's shorter
     * side.
     */
    public Rect getFramingRect(int width, int height) {
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
