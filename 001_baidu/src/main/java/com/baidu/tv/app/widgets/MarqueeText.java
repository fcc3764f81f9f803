/*
 * Scrolls its text horizontally by posting itself as a Runnable. Each run moves the scroll one
 * pixel right and reposts after 5 ms until stopScroll is called. The text width is measured once,
 * on the first draw, and is used to restart the text off to the side once the scroll reaches the
 * view width.
 */
package com.baidu.tv.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that scrolls its text horizontally by hand.
 * 
 */
public class MarqueeText extends TextView implements Runnable
{
    private int textWidth;

    private boolean stopped = false;

    private int scrollOffset;

    private boolean widthMeasured = false;

    public MarqueeText(Context context)
    {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public MarqueeText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private void getTextWidth()
    {
        Paint p = this.getPaint();
        String text = this.getText().toString();
        textWidth = (int) p.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (!widthMeasured)
        {
            getTextWidth();
            widthMeasured = true;
        }
    }

    @Override
    public void run()
    {
        scrollOffset++;
        scrollTo(scrollOffset, 0);
        if (!stopped)
        {
            // Example: in a view 300 wide with text 400 wide, when scrollX reaches 300 the offset
            // becomes -400, so the next run scrolls to -399 and the text moves in from the right.
            if (this.getScrollX() >= getWidth())
            {
                scrollTo(textWidth, 0);
                scrollOffset = -textWidth;
            }
            postDelayed(this, 5);
        }
    }

    public void startFor0()
    {
        scrollOffset = 0;
        startScroll();
    }

    public void startScroll()
    {
        stopped = false;
        // Removing pending callbacks first keeps repeated starts from running several loops at
        // once.
        removeCallbacks(this);
        post(this);
    }

    public void stopScroll()
    {
        stopped = true;
    }
}
