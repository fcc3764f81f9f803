/*
 * Gallery that shifts its children horizontally through a static camera transformation and does
 * not fling. onSizeChanged records the gallery width and sets the sizeChanged flag. The next
 * getChildStaticTransformation call then reads the first child's width and left padding and clears
 * the flag. Every child is translated by the same amount, computed from those cached values.
 */
package com.baidu.tv.app.widgets;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

    /**
     * Static, so the cached child width and padding are shared by all CustomGallery instances.
     */
    private static int childWidth;

    private static int childPaddingLeft;

    private int galleryWidth;

    private Camera camera = new Camera();

    private int offset;

    private boolean sizeChanged;

    public CustomGallery(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        camera.save();
        Matrix matrix = t.getMatrix();
        int height = child.getLayoutParams().height;
        int width = child.getLayoutParams().width;
        if (sizeChanged) {
            childWidth = getChildAt(0).getWidth();
            childPaddingLeft = getChildAt(0).getPaddingLeft();
            sizeChanged = false;
        }
        // Example: child width 200, padding 10, offset 0 and gallery width 1280 give 100 + 10 + 0
        // - 640 = -530, moving each child 530 pixels left.
        camera.translate(
                childWidth / 2 + childPaddingLeft + offset - galleryWidth / 2, 0, 0);
        camera.getMatrix(matrix);
        camera.restore();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Returning false means fling gestures start no extra scrolling.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!sizeChanged) {
            galleryWidth = w;
            this.getLayoutParams().width = galleryWidth;
            sizeChanged = true;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
