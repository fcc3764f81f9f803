/*
 * Zooms a gallery thumbnail in when it gains focus and back out when it loses it, using animations
 * built from the adapter's context.
 */
package com.baidu.tv.app.adapter;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.tv.app.util.AnimationUtil;

class ZoomFocusListener implements View.OnFocusChangeListener{
    final ImageSlideGalleryAdapter adapter;
    
    ZoomFocusListener(ImageSlideGalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Animation zoom = AnimationUtil.createZoomInAnim1_2(adapter.context);
            // setFillAfter keeps the end scale after the animation, so the focused item stays
            // enlarged until focus leaves.
            zoom.setFillAfter(true);
            v.startAnimation(zoom);
        } else {
            Animation zoomOut = AnimationUtil.createZoomOutAnim1_2(adapter.context);
            zoomOut.setFillAfter(true);
            v.startAnimation(zoomOut);
        }
        
    }
}
