/*
 * Stops the given AnimationDrawable when its dialog is dismissed, so the animation does not keep
 * running once the dialog is gone.
 */
package com.baidu.tv.app.activity;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

final class AnimationStopDismissListener implements DialogInterface.OnDismissListener {
    final AnimationDrawable drawable;

    AnimationStopDismissListener(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        drawable.stop();
    }
}
