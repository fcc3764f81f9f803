/*
 * Loads zoom-in and zoom-out animations for metro lists, picture items and launcher items from XML
 * resources. Each call builds a new Animation. The picture and launcher variants also store it in
 * a static field, which holds only the most recent one.
 */
package com.baidu.tv.app.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.tv.app.R;

public class AnimationUtil {
    /**
     * These statics keep a reference to the last loaded animation of each kind between calls.
     */
    private static Animation picZoomOutAnim;
    private static Animation picZoomInAnim;
    private static Animation launcherZoomInAnim;
    private static Animation launcherZoomOutAnim;

    /**
     * Metro list animations are returned without being stored.
     */
    public static Animation createZoomIn4MetroList(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.metro_list_zoom_in);
    }

    public static Animation createZoomInAnim(Context context) {
        picZoomInAnim = AnimationUtils.loadAnimation(context, R.anim.pic_item_zoom_in);
        return picZoomInAnim;
    }
    /**
     * The 1_2 variants load the launcher item resources rather than the picture item ones.
     */
    public static Animation createZoomInAnim1_2(Context context) {
        launcherZoomInAnim = AnimationUtils.loadAnimation(context, R.anim.launcher_item_zoom_in);
        return launcherZoomInAnim;
    }
    
    public static Animation createZoomOut4MetroList(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.metro_list_zoom_out);
    }

    public static Animation createZoomOutAnim(Context context) {
        picZoomOutAnim = AnimationUtils.loadAnimation(context, R.anim.pic_item_zoom_out);
        return picZoomOutAnim;
    }
    
    public static Animation createZoomOutAnim1_2(Context context){
        launcherZoomOutAnim=AnimationUtils.loadAnimation(context, R.anim.launcher_item_zoom_out);
        return launcherZoomOutAnim;
    }
}
