/*
 * A focusable tile for one favourite slot. It inflates a common item layout that shows a default
 * icon and placeholder text on the empty-slot colour. setAppName switches the tile between the
 * filled and empty colour depending on whether a real name is given. setAppIcon falls back to the
 * default icon on null. The focus methods change the background of a container field, and this
 * class never assigns that field.
 */
package com.baidu.tv.app.activity.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;

/*
 * 收藏容器中的已安装应用项的View
 */
public class FavoriteAppItemView extends LinearLayout {
    private RelativeLayout container = null;
    private ImageView appIcon = null;
    private TextView appName = null;
    private Context context = null;
    private LinearLayout contentLayout;

    public FavoriteAppItemView(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        // Only this constructor adds the inflated content to the view, centred and filling the
        // parent. The attribute constructors inflate it and keep the references without adding it.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        itemParams.gravity = Gravity.CENTER;
        View item = inflateContentView();
        addView(item, itemParams);
    }

    public FavoriteAppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateContentView();
    }

    public FavoriteAppItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateContentView();
    }

    private View inflateContentView() {
        LayoutInflater vi = LayoutInflater.from(context);
        contentLayout = (LinearLayout) vi.inflate(R.layout.launcher_metro_item_common, null);
        contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_metro_app_item_unfav));
        // The inner layout is not focusable, so focus stays on this outer item.
        contentLayout.setFocusable(false);
        appName = (TextView) contentLayout.findViewById(R.id.launcher_metro_item_text);
        // 设置padding
        int padding = context.getResources().getDimensionPixelSize(R.dimen.app_pager_item_child_padding_top);
        appName.setPadding(0, padding, 0, 0);
        appIcon = (ImageView) contentLayout.findViewById(R.id.launcher_metro_item_icon);
        appIcon.setImageResource(R.drawable.ic_app_favorite);
        appName.setText(R.string.app_activity_item_text);

        return contentLayout;
    }

    public ImageView getAppIcon() {
        return this.appIcon;
    }

    public TextView getAppName() {
        return this.appName;
    }

    /**
     * The container field is never assigned in this class, so these two methods do nothing unless
     * it is set elsewhere.
     */
    public void onFocused() {
        if (container != null)
            container.setBackgroundResource(R.drawable.bg_b);
    }

    public void onLoseFocus() {
        if (container != null)
            container.setBackgroundResource(R.drawable.bg_a);
    }

    public void setAppIcon(Drawable d) {
        // A null drawable shows the default favourite icon instead of leaving the image empty.
        if (d == null) {
            appIcon.setImageResource(R.drawable.ic_app_favorite);
        } else {
            appIcon.setImageDrawable(d);
        }
    }

    public void setAppName(String text) {
        // An empty name or the literal text "null" counts as an empty slot and shows the
        // placeholder on the unfav colour. Any other name is shown on the fav colour.
        if (!TextUtils.isEmpty(text) && !"null".equals(text)) {
            appName.setText(text);
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_metro_app_item_fav));
        } else {
            appName.setText(R.string.app_activity_item_text);
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_metro_app_item_unfav));
        }
    }

}
