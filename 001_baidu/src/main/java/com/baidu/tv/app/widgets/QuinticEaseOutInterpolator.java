/*
 * Example: t = 0.5 gives (-0.5)^5 + 1 = 0.96875, so most of the motion happens early.
 */
package com.baidu.tv.app.widgets;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out: (t - 1)^5 + 1.
 */
final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1;
    }
}
