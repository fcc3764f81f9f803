/*
 * Zooms grid items as the selection moves. The newly selected view gets a zoom-in animation, and
 * the previously zoomed view, kept in the fragment's focusedView, gets a zoom-out. Both use
 * fill-after so each keeps its end scale. It also records the position in the fragment's grid view
 * and the view as detailView.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.baidu.tv.app.util.AnimationUtil;

/**
 * 控制缩小放大动画
 * 
 */
class PcsVideoItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final PcsThumbFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     */
    PcsVideoItemSelectedListener(PcsThumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Skipped while the fragment is detached, since the animations need its activity as
        // context.
        if (fragment.getActivity() != null) {
            fragment.gridView.setCurrentPosition(position);
            fragment.detailView = view;
            if (fragment.focusedView != null && fragment.focusedView != view) {
                Animation outAnim = AnimationUtil.createZoomOutAnim1_2(fragment.getActivity());
                outAnim.setFillAfter(true);
                fragment.focusedView.startAnimation(outAnim);
            }
            Animation zoomInAnimation = AnimationUtil.createZoomInAnim1_2(fragment.getActivity());
            zoomInAnimation.setFillAfter(true);
            if (view != null) {
                view.startAnimation(zoomInAnimation);
                fragment.focusedView = view;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
