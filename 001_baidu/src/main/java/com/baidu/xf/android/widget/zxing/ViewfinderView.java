/*
 * Paints the overlay above the camera preview. It darkens everything outside the framing rectangle
 * from CameraManager and stretches the frame image into that rectangle. It then moves a scan line
 * down the frame, asking for a partial redraw every 40 ms. While resultBitmap is set, the mask
 * uses the result color and the animation stops. drawViewfinder recycles and clears that bitmap,
 * which restarts the animation.
 */
package com.baidu.xf.android.widget.zxing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.sapi2.resource.ColorIds;
import com.baidu.sapi2.resource.DrawableIds;
import com.baidu.xf.android.widget.zxing.camera.CameraManager;

/**
 * Draws the darkened area outside the framing rectangle, the frame image
 * and an animated scan line.
 */
public final class ViewfinderView extends View {
    

    /**
     * Non-null while a result is shown. It only changes the mask color and stops the animation;
     * onDraw never draws it.
     */
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private CameraManager cameraManager;
    private final Paint paint;
    private Bitmap scanLineBitmap;
    private Bitmap maskBitmap;

    /**
     * Scan line step from 0 to 60 inclusive, so one pass down the frame takes 61 frames.
     */
    private int scanLinePosition;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(ColorIds.viewfinder_mask);
        resultColor = resources.getColor(ColorIds.result_view);

        // Frame and scan line images
        maskBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.sapi_qr_mask);
        scanLineBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.sapi_qrcode_scan_line);
        scanLinePosition = 0;

    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet
        }



        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // When no frame comes back, nothing is drawn and no redraw is posted, so painting resumes
        // only on the next invalidate.
        Rect frame = cameraManager.getFramingRect(width, height);
        if (frame == null ) {
            return;
        }



        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The four strips tile the area around the frame: left of frame.left, then above and below
        // between frame.left and frame.right + 1, then right from frame.right + 1.
        canvas.drawRect(0, 0, frame.left, height, paint);
        canvas.drawRect(frame.left, 0, frame.right + 1, frame.top, paint);
        canvas.drawRect(frame.left, frame.bottom + 1, frame.right + 1, height, paint);
        canvas.drawRect(frame.right + 1, 0, width, height, paint);


        canvas.drawBitmap(maskBitmap, null, frame, null);

        if (resultBitmap == null) {
            if (scanLinePosition == 60) {
                scanLinePosition = 0;
            } else {
                scanLinePosition++;
            }
            // The line is 12 px tall, centred at frame.top + height * step / 60, and 2 px wider on
            // each side. With a 600 px frame at step 30, it spans top+294 to top+306. Multiplying
            // before dividing keeps the integer result exact.
            Rect scanLineDst = new Rect(frame.left - 2, frame.top
                    + frame.height() * scanLinePosition / 60 - 6,
                    frame.right + 2, frame.top + frame.height()
                    * scanLinePosition / 60 + 6);
            canvas.drawBitmap(scanLineBitmap, null, scanLineDst, null);

            // Request another update at the animation interval, repainting
            // only the area around the framing rect.
            postInvalidateDelayed(40, frame.left - 6,
                    frame.top - 6, frame.right + 6, frame.bottom + 6
            );
        }
    }

    public void drawViewfinder() {
        // The field is cleared before the bitmap is recycled. The invalidate then finds it null
        // and restarts the scan line.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();

    }

    /**
     * Sets a result bitmap, which stops the scan line animation.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // drawViewfinder later recycles this bitmap, so the caller must not use it after that
        // call.
        resultBitmap = barcode;
        invalidate();
    }

}
