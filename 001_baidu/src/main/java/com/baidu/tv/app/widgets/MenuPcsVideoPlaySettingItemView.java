/*
 * Setting row for a menu: it inflates a layout with a name, a value text and left and right
 * arrows, and turns D-pad keys into callbacks. Key and focus events on the inner setting layout
 * and on the arrows go to the helper listener classes. Those classes read this view's
 * package-private listener and flag fields and call the registered SettingClickListener,
 * LeftClickListener, RightClickListener or SettingFocusChangeListener.
 */
package com.baidu.tv.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.StyleableIds;

public class MenuPcsVideoPlaySettingItemView extends LinearLayout {

    SettingFocusChangeListener focusListener;

    SettingClickListener clickListener;

    LeftClickListener leftClickListener;

    RightClickListener rightClickListener;

    private View settingLayout;

    ImageView leftArrow;

    ImageView rightArrow;

    private TextView valueName;

    /**
     * Both arrow flags must be true before the left or right arrow callbacks fire.
     */
    boolean arrowChangeable = true;

    boolean arrowVisible = true;

    public MenuPcsVideoPlaySettingItemView(Context context) {
        this(context, null);
    }

    public MenuPcsVideoPlaySettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuPcsVideoPlaySettingItemView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(
                R.layout.layout_menu_pcs_videoplay_setting_item, this, true);
        // initViews must run before initAttributes, which sets the background on the settingLayout
        // found here.
        initViews();
        initAttributes(context, attrs);
    }

    private void initViews() {
        settingLayout = findViewById(R.id.setting_layout);
        leftArrow = (ImageView) findViewById(R.id.arrow_left);
        rightArrow = (ImageView) findViewById(R.id.arrow_right);
        valueName = (TextView) findViewById(R.id.value_name);

        settingLayout.setOnKeyListener(new SettingItemKeyListener(this));
        settingLayout
                .setOnFocusChangeListener(new SettingItemFocusListener(this));
        leftArrow.setOnKeyListener(new LeftArrowKeyListener(this));
        rightArrow.setOnKeyListener(new RightArrowKeyListener(this));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableIds.MenuPcsVideoPlaySettingItemView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            // Index 1 sets the row background, 0 the setting name text (an empty value leaves the
            // layout's text), and 2 the name's visibility, which is visible by default.
            switch (a.getIndex(i)) {
                case 1:
                    Drawable drawable = a
                            .getDrawable(1);
                    settingLayout.setBackgroundDrawable(drawable);
                    break;
                case 0:
                    String settingName = a
                            .getString(0);
                    if (!TextUtils.isEmpty(settingName)) {
                        TextView settingNameTv = (TextView) findViewById(R.id.setting_name);
                        settingNameTv.setText(settingName);
                    }
                    break;
                case 2:
                    boolean visible = a
                            .getBoolean(
                                    2,
                                    true);
                    findViewById(R.id.setting_name).setVisibility(
                            visible ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
        }
        // Recycling returns the TypedArray for reuse; it must not be read afterwards.
        a.recycle();
    }

    /**
     * Only stores the flag; the arrows stay shown but stop reacting when it is false.
     */
    public void setArrowChangeable(boolean changeable) {
        arrowChangeable = changeable;
    }

    /**
     * Hiding the arrows also blocks their callbacks, since the key listeners check arrowVisible.
     */
    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
        leftArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(arrowVisible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickLeftListener(LeftClickListener listener) {
        leftClickListener = listener;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type; the stored listener is
     * called on a center or Enter key down on the setting layout.
     */
    public void setOnClickListener(SettingClickListener listener) {
        clickListener = listener;
    }

    public void setOnClickRightListener(RightClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * Likewise an overload; the listener receives this row and the focus state of the inner
     * setting layout.
     */
    public void setOnFocusChangeListener(SettingFocusChangeListener listener) {
        focusListener = listener;
    }

    public void setValueTitle(int resid) {
        valueName.setText(resid);
    }

    public void setValueTitle(String name) {
        valueName.setText(name);
    }

}
