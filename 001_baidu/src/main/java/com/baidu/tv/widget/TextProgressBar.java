package com.baidu.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tv.util.Logger;

/**
 * A SeekBar that can show the forwarding time while the user is in forwarding mode. While the
 * LEFT or RIGHT key is held down, the secondary progress moves with each key down and its time is
 * shown in a popup; when the key is released, the progress is set to the position of the
 * secondary progress.
 */
public class TextProgressBar extends SeekBar {
    private TextView popupText;
    private ViewGroup popupContainer;
    private PopupWindow popupWindow;
    private String text = "";
    private boolean fastForwarding = false;// flag to decide if in forwarding mode.

    private FFChangeListener listener;

    /**
     * The value for each seeking.
     */
    private int seekStep = 30;

    public TextProgressBar(Context context) {
        super(context);
        initPopup(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopup(context);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPopup(context);
    }

    /**
     * Convert a time in second into format "hh:mm:ss" or "mm:ss".
     */
    private String formatTime(int seconds) {
        // Progress values are treated as seconds. For example, 3725 gives "01:02:05" and 125 gives
        // "02:05". Hours are shown only when non-zero.
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format("%02d:%02d", minutes, secs);
        }
    }

    /**
     * Initialize popup window which shows information while in forwarding playing mode.
     */
    private void initPopup(Context context) {
        popupContainer = new LinearLayout(context);
        popupText = new TextView(context);
        popupText.setTextSize(30);
        popupContainer.addView(popupText, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Not focusable, so DPAD key events keep reaching the seek bar while the popup is shown.
        popupWindow = new PopupWindow(popupContainer, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setClippingEnabled(true);
    }

    /**
     * Update popup's text and position, showing the popup window if it is not shown yet.
     */
    private void updatePopup() {
        // get location of progressbar in window.
        int[] location = new int[2];
        getLocationInWindow(location);
        // get popup's width and height.
        popupContainer.measure(popupContainer.getMeasuredWidth(),
                popupContainer.getMeasuredHeight());
        int popupW = popupContainer.getMeasuredWidth();
        int popupH = popupContainer.getMeasuredHeight();

        // A zero max gives ratio 0. The popup is centered over the secondary-progress point and
        // placed just above the bar. For example, a bar at x 100 with width 800, ratio 0.5 and
        // popup width 120 gives x 440.
        float ratio = getMax() > 0 ? ((float) getSecondaryProgress()) / ((float) getMax()) : 0;

        int popupX = location[0] + (int) (getWidth() * ratio) - popupW / 2;
        int popupY = location[1] - popupH;

        popupText.setText(text);
        if (popupWindow.isShowing()) {
            // MATCH_PARENT and -1 are both -1, which update() takes as keeping the current size.
            popupWindow.update(popupX, popupY, ViewGroup.LayoutParams.MATCH_PARENT, -1);
        } else {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Update text displayed on popup window. Caller calls this method while progress changed.
     */
    void updateText() {
        // The text is set before updatePopup, which copies it into the popup.
        this.setText(formatTime(getSecondaryProgress()));
        updatePopup();
    }

    public String getText() {
        return this.text;
    }

    @Override protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw a red line on secondary progress.
        if (fastForwarding) {
            // While forwarding, draws a half-transparent red line at the secondary progress. A
            // zero max draws it at the left edge.
            Paint pain = new Paint();
            pain.setColor(Color.argb(128, 255, 0, 0));

            float ratio = getMax() > 0 ? ((float) getSecondaryProgress()) / ((float) getMax()) : 0;
            int pos = (int) (getWidth() * ratio);

            canvas.drawLine(pos, 0, pos, getHeight(), pain);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A disabled bar returns false, which leaves the key to other handlers.
        if (isEnabled()) {
            boolean handled = false;

            int pro = getSecondaryProgress();

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handled = true;
                    // The first key down enters forwarding mode. The preview starts from the
                    // committed progress, and pro is reread so the first step counts from there.
                    if (!fastForwarding) {
                        fastForwarding = true;
                        setSecondaryProgress(getProgress());
                        pro = getSecondaryProgress();
                        postInvalidate();
                        if (null != listener) {
                            listener.onFFChange(fastForwarding, getSecondaryProgress());
                        }
                    }

                    // Each key down, repeats included, moves the preview by seekStep, clamped to
                    // max. At max nothing changes and the popup is not refreshed. For example,
                    // progress 100 with max 120 gives 120.
                    if (pro < getMax()) {
                        setSecondaryProgress(Math.min(getMax(), pro + seekStep));
                        updateText();
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handled = true;
                    if (!fastForwarding) {
                        fastForwarding = true;
                        setSecondaryProgress(getProgress());
                        pro = getSecondaryProgress();
                        postInvalidate();
                        if (null != listener) {
                            listener.onFFChange(fastForwarding, getSecondaryProgress());
                        }
                    }

                    // Same step backwards, clamped at 0.
                    if (pro > 0) {
                        setSecondaryProgress(Math.max(0, pro - seekStep));
                        updateText();
                    }
                    break;
            }

            return handled;
        }

        return false;
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // LEFT and RIGHT key up is always consumed and hides the popup, even when not
                // forwarding or disabled.
                dismissPopup();
                if (fastForwarding) {
                    fastForwarding = false;
                    postInvalidate();

                    // Progress is committed before the listener runs, so the listener sees the new
                    // position. Secondary progress is cleared afterwards.
                    setProgress(getSecondaryProgress());
                    if (null != listener) {
                        listener.onFFChange(fastForwarding, getProgress());
                    }
                    setSecondaryProgress(0);
                }
                handled = true;
                break;
        }

        return handled;
    }

    public void setOnFFOpreationListener(FFChangeListener l) {
        listener = l;
    }

    public synchronized void setText(String text) {
        this.text = text;

        Logger.debug("YY", "rapid setText  " + this.text);
    }
}
