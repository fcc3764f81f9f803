package com.baidu.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflates the standard widgets of a layout as this package's TV twins, which scale the sizes
 * written for a 1280x720 screen to the real one. Any other tag is left to the inflater.
 */
public class WidgetViewFactory implements LayoutInflater.Factory {

    private static final WidgetViewFactory INSTANCE = new WidgetViewFactory();

    public static LayoutInflater.Factory getInstance() {
        return INSTANCE;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        if ("TextView".equals(name)) {
            return new TVTextView(context, attrs);
        } else if ("Button".equals(name)) {
            return new TVButton(context, attrs);
        } else if ("EditText".equals(name)) {
            return new TVEditText(context, attrs);
        } else if ("ImageView".equals(name)) {
            return new TVImageView(context, attrs);
        } else if ("ImageButton".equals(name)) {
            return new TVImageButton(context, attrs);
        } else if ("LinearLayout".equals(name)) {
            return new TVLinearLayout(context, attrs);
        } else if ("RelativeLayout".equals(name)) {
            return new TVRelativeLayout(context, attrs);
        } else if ("FrameLayout".equals(name)) {
            return new TVFrameLayout(context, attrs);
        } else if ("GridLayout".equals(name)) {
            return new TVGridLayout(context, attrs);
        } else if ("TableLayout".equals(name)) {
            return new TVTableLayout(context, attrs);
        } else if ("TableRow".equals(name)) {
            return new TVTableRow(context, attrs);
        } else if ("ListView".equals(name)) {
            return new TVListView(context, attrs);
        } else if ("GridView".equals(name)) {
            return new TVGridView(context, attrs);
        } else if ("ScrollView".equals(name)) {
            return new TVScrollView(context, attrs);
        } else if ("HorizontalScrollView".equals(name)) {
            return new TVHorizontalScrollView(context, attrs);
        } else if ("ProgressBar".equals(name)) {
            return new TVProgressBar(context, attrs);
        } else if ("View".equals(name)) {
            return new TVView(context, attrs);
        } else if ("android.support.v4.view.ViewPager".equals(name)) {
            return new TVViewPager(context, attrs);
        }
        return null;
    }
}
