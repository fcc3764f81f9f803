/*
 * Image view that paints a white rectangle outline around its own edges, thicker when selected,
 * for gallery thumbnails.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

class BorderImageView extends ImageView{
    final ImageSlideGalleryAdapter adapter;
    
    BorderImageView(ImageSlideGalleryAdapter adapter,Context context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after super.onDraw so it lies on top of the image.
        super.onDraw(canvas);
        Rect mRect = new Rect(0, 0, getWidth(), getHeight());  
        Paint mPaint = new Paint();  
        // Selected items get a 3-pixel stroke, others 1 pixel.
        if(isSelected()){
            mPaint.setStrokeWidth(3);
        } else {
            mPaint.setStrokeWidth(1);    
        }
        mPaint.setColor(Color.WHITE);  
        mPaint.setStyle(Paint.Style.STROKE);  
        canvas.drawRect(mRect, mPaint); 
    }
}
