package com.baidu.xf.android.widget.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.sapi2.resource.ViewIds;
import com.baidu.xf.android.widget.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop of the capture screen: a decode thread reads preview frames one at a time
 * until one holds a code, which goes to the activity; restart_preview starts the loop again.
 */
final class CaptureHandler extends Handler {

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private DecodeState state;

    CaptureHandler(CaptureActivity activity, Collection<BarcodeFormat> formats, String charset,
            CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (formats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (charset != null) {
            hints.put(DecodeHintType.CHARACTER_SET, charset);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        state = DecodeState.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == ViewIds.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == ViewIds.decode_succeeded) {
            state = DecodeState.SUCCESS;
            Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == ViewIds.decode_failed) {
            state = DecodeState.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, ViewIds.decode);
        }
    }

    void quitSynchronously() {
        state = DecodeState.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeHandler, ViewIds.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(ViewIds.decode_succeeded);
        removeMessages(ViewIds.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, ViewIds.decode);
            activity.drawViewfinder();
        }
    }

    /** On the decode thread: one frame (obj, arg1 x arg2), or quit. */
    private boolean decode(Message message) {
        if (message.what == ViewIds.quit) {
            Looper.myLooper().quit();
            return true;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, message.arg1,
                message.arg2, 0, 0, message.arg1, message.arg2, false);
        Result rawResult = null;
        try {
            rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (rawResult == null) {
            Message.obtain(this, ViewIds.decode_failed).sendToTarget();
            return true;
        }
        Message found = Message.obtain(this, ViewIds.decode_succeeded, rawResult);
        Bundle bundle = new Bundle();
        bundle.putParcelable("barcode_bitmap", Bitmap.createBitmap(source.renderThumbnail(),
                source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
        found.setData(bundle);
        found.sendToTarget();
        return true;
    }
}
