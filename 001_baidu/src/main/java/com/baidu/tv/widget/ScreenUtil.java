/*
 * Scales pixel sizes to the current screen, using a 1280-pixel width and a 720-pixel height as the
 * base, and converts between dp and px. The screen size is measured once and cached in a static
 * field that the getDimension methods read. The TV widgets call viewAttrsMatched from their
 * constructors and layoutParamsAttrsMatched from generateLayoutParams, so XML padding, text size,
 * child sizes and margins are rescaled before layout; applying either twice to one value scales it
 * twice.
 */
package com.baidu.tv.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Method;

public class ScreenUtil {
    /**
     * Cached screen size in pixels, shared by every getDimension call; null until the first of
     * them runs.
     */
    private static Point screenSize;

    /**
     * Measures only while the cache is missing or has a non-positive side; after that the value is
     * kept for the life of the process, so later display changes are not seen.
     */
    private static void ensureScreenSize(final Context context) {
        if (null == screenSize || screenSize.x <= 0 || screenSize.y <= 0) {
            Point size = computeScreenSize(context);
            screenSize = size;
        }
    }

    /**
     * Width comes from DisplayMetrics; height is the larger of the metrics height and a full
     * height read by reflection through a method chosen by API level, and a failed reflection
     * leaves 0 so the metrics height wins.
     */
    private static Point computeScreenSize(final Context context) {
        final int apiVer = Build.VERSION.SDK_INT;

        final WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display d = wm.getDefaultDisplay();

        final DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        int width = dm.widthPixels;
        int height = 0;
        if (apiVer < 13) {
            // Older than API 13
            height = dm.heightPixels;
        } else if (apiVer < 14) {
            // API 13
            try {
                final Method getRealHeight = d.getClass().getMethod("getRealHeight");
                height = ((Integer)getRealHeight.invoke(d)).intValue();
            } catch (Exception e) {
                // Ignore
            }
        } else if (apiVer < 17) {
            // API 14, 15, 16
            try {
                final Method getRawHeight = d.getClass().getMethod("getRawHeight");
                height = ((Integer)getRawHeight.invoke(d)).intValue();
            } catch (Exception e) {
                // Ignore
            }
        } else {
            // API 17 and newer
            try {
                final Method getRealSize = d.getClass()
                        .getMethod("getRealSize", Point.class);
                final Point realSize = new Point();
                getRealSize.invoke(d, realSize);
                height = realSize.y > 0 ? realSize.y : 0;
            } catch (Exception e) {
                // Ignore
            }
        }

        // Use the larger of the metrics height and the real height.
        height = dm.heightPixels > height ? dm.heightPixels : height;
        return new Point(width, height);
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context ctx, float dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Truncates rather than rounds, so 3 dp at density 1.5 gives 4 here but 5 from dip2px.
     */
    public static int dp2px(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ctx.getResources().getDisplayMetrics());
    }

    /**
     * Scales by screen height over 720: with a 1080-pixel height, 100 becomes 100 * 1080 / 720 +
     * 0.5 = 150.5, cast to 150.
     */
    public static int getDimensionHeight(Context ctx, float origin) {
        ensureScreenSize(ctx);

        // At exactly 720 the value is only truncated, so 10.7 gives 10 here, not 11.
        if (screenSize.y == 720) {
            return (int) origin;
        }

        return (int) (origin * screenSize.y / 720 + 0.5);
    }

    public static int getDimensionHeightRes(Context ctx, int resId) {
        float origin = ctx.getResources().getDimension(resId);
        return ScreenUtil.getDimensionHeight(ctx, origin);
    }

    /**
     * Uses the width ratio, the same as getDimensionWidth, so text follows screen width.
     */
    public static int getDimensionTextSize(Context ctx, float origin) {
        ensureScreenSize(ctx);

        if (screenSize.x == 1280) {
            return (int) origin;
        }

        return (int) (origin * screenSize.x / 1280 + 0.5);
    }

    public static int getDimensionTextSizeRes(Context ctx, int resId) {
        float origin = ctx.getResources().getDimension(resId);
        return ScreenUtil.getDimensionTextSize(ctx, origin);
    }

    /**
     * A 1920-pixel width turns 40 into 40 * 1920 / 1280 + 0.5 = 60.5, cast to 60.
     */
    public static int getDimensionWidth(Context ctx, float origin) {
        ensureScreenSize(ctx);

        if (screenSize.x == 1280) {
            return (int) origin;
        }

        return (int) (origin * screenSize.x / 1280 + 0.5);
    }

    public static int getDimensionWidthRes(Context ctx, int resId) {
        float origin = ctx.getResources().getDimension(resId);
        return ScreenUtil.getDimensionWidth(ctx, origin);
    }

    /**
     * TV Widget Views invoke this method in their constructors.
     */
    public static void viewAttrsMatched(Context ctx, View ui) {
        //adjust padding
        ui.setPadding(getDimensionWidth(ctx, ui.getPaddingLeft()),
                getDimensionHeight(ctx, ui.getPaddingTop()),
                getDimensionWidth(ctx, ui.getPaddingRight()),
                getDimensionHeight(ctx, ui.getPaddingBottom()));

        // getTextSize returns pixels, so the scaled size is set back as COMPLEX_UNIT_PX to avoid a
        // second density conversion.
        if (ui instanceof TextView) {
            final TextView t = (TextView) ui;
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionTextSize(ctx, t.getTextSize()));
        }
    }

    /**
     * When TV Widget invokes generateLayoutParams(AttributeSet attrs), it should call this method
     * before returning the result.
     */
    public static <T extends ViewGroup.LayoutParams> T layoutParamsAttrsMatched(Context ctx, T p) {
        final int w = p.width;
        final int h = p.height;

        // Only positive sizes are scaled, because MATCH_PARENT and WRAP_CONTENT are negative
        // constants that must stay unchanged.
        if (w > 0) {
            p.width = getDimensionWidth(ctx, (float) w);
        }

        if (h > 0) {
            p.height = getDimensionHeight(ctx, (float) h);
        }

        // Margins are scaled whatever their sign, but only for params types that carry margins.
        if (p instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) p;
            lp.leftMargin = getDimensionWidth(ctx, lp.leftMargin);
            lp.topMargin = getDimensionHeight(ctx, lp.topMargin);
            lp.rightMargin = getDimensionWidth(ctx, lp.rightMargin);
            lp.bottomMargin = getDimensionHeight(ctx, lp.bottomMargin);
        }

        return p;
    }

    /**
     * Inverse of dip2px with rounding: 15 px at density 1.5 gives 10.
     */
    public static int px2dip(Context ctx, float pxValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Values are applied unscaled, and nothing happens unless the view already has margin-carrying
     * layout params.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
