/*
 * Base for the playback menus. The first onKeyMenu call creates the view through the subclass's
 * onCreateView, shows it with a slide-in, and asks the activity for resolutions.
 * ResolutionListCallback then calls setResolutions, which adds one button per VideoLinkInfo. Later
 * onKeyMenu calls switch between slide-out and slide-in. updateSelection depends on setResolutions
 * having run, because that call sets resolutionLayout.
 */
package com.baidu.tv.app.ui.menu;

import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.data.model.temp.video.VideoLinkInfo;

import java.util.List;

public abstract class VideoMenu {
    protected final VideoPlayActivity activity;
    protected final String tag = getClass().getSimpleName();
    protected View menuView;
    private LinearLayout resolutionLayout;

    public VideoMenu(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Null entries are skipped. Each button keeps its VideoLinkInfo as a tag, which
     * ResolutionClickListener and updateSelection read back.
     */
    private void addResolutionButton(LinearLayout container, VideoLinkInfo linkInfo) {
        if(linkInfo != null){
            Button btn = new Button(activity);
            btn.setTag(linkInfo);
            btn.setText(linkInfo.getName());
            btn.setBackgroundResource(R.drawable.episode_item_selector);
            btn.setFocusable(true);
            btn.setGravity(Gravity.CENTER);
            btn.setTextColor(activity.getResources().getColorStateList(R.color.video_selstr_textcolor));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.video_play_menu_pcs_textsize_content));
            btn.setSingleLine(true);
            btn.setEllipsize(TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat without end for a name too long for
            // the button.
            btn.setMarqueeRepeatLimit(-1);
            btn.setPadding(10, 0, 10, 0);

            LayoutParams params = new LayoutParams((int)activity.getResources().getDimension(R.dimen.video_play_menu_content_button_width),
                    (int)activity.getResources().getDimension(R.dimen.video_play_menu_content_button_height));
            // Only buttons after the first get a left margin, so the row starts flush with the
            // container.
            if(container.getChildCount() > 0){
                params.leftMargin = (int)activity.getResources().getDimension(R.dimen.video_play_menu_content_margin_left);
            }
            container.addView(btn, params);
            btn.setOnClickListener(new ResolutionClickListener(this));

            // The button whose flag equals the activity's current resolution starts selected and
            // focused; a null flag never matches.
            if(linkInfo.getFlag() != null && linkInfo.getFlag().equals(activity.getResolution())){
                btn.setSelected(true);
                btn.requestFocus();
            }
        }
    }

    /**
     * Marks only the children whose flag equals the chosen info's flag as selected. A child with a
     * null flag is always cleared.
     */
    void updateSelection(VideoLinkInfo info) {
        if (info != null) {
            for (int p = 0; p < resolutionLayout.getChildCount(); p++) {
                View child = resolutionLayout.getChildAt(p);
                if (child != null) {
                    VideoLinkInfo flag = (VideoLinkInfo) child.getTag();
                    if (flag != null) {
                        if (flag.getFlag() == null) {
                            child.setSelected(false);
                        } else {
                            child.setSelected(flag.getFlag().equals(info.getFlag()));
                        }
                    }
                }
            }
        }
    }

    private void show() {
        // onMenuShown runs before the animation, so subclasses refresh their content before the
        // menu appears.
        onMenuShown();
        Animation slideInAnim = AnimationUtils.loadAnimation(activity,
                R.anim.dialog_bottom_enter);
        menuView.startAnimation(slideInAnim);
        menuView.setVisibility(View.VISIBLE);
    }

    private void hide() {
        Animation slideOutAnim = AnimationUtils.loadAnimation(activity,
                R.anim.dialog_bottom_exit);
        menuView.startAnimation(slideOutAnim);
        menuView.setVisibility(View.GONE);
    }

    protected void onMenuShown() {
    }

    protected void setResolutions(List<VideoLinkInfo> results) {
        // This does nothing while menuView is null or when the list is null or empty. In those
        // cases resolutionLayout stays unset.
        if ((results == null) || (results.isEmpty()) || (menuView == null)) {
            return;
        }
        resolutionLayout = (LinearLayout)menuView.findViewById(R.id.resolution_layout);
        // Buttons are appended to any that are already there, so each call adds to the row without
        // clearing it.
        for(VideoLinkInfo linkInfo : results){
            addResolutionButton(resolutionLayout, linkInfo);
        }
    }

    public boolean isShow() {
        return this.menuView != null && menuView.getVisibility() == View.VISIBLE;
    }

    protected abstract View onCreateView();

    public void onKeyMenu() {
        if (menuView == null) {
            // The view is created only once, and the first press always shows it.
            menuView = onCreateView();
            show();
            // The resolution request is made only on first creation, so the buttons are built once
            // for each menu.
            activity.getResolutionList(new ResolutionListCallback(this));
        } else if (isShow()) {
            hide();
        } else {
            show();
        }
    }
}
