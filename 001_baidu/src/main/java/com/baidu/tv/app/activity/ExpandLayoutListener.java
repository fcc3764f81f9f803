/*
 * One-shot layout listener that copies an ImageView's measured width and height into
 * SearchActivity.location[0] and location[1].
 */
package com.baidu.tv.app.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ExpandLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SearchActivity activity;

    final ImageView imageView;

    ExpandLayoutListener(SearchActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // 抛弃此监听者
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 记录图片大小
        activity.location[0] = imageView.getWidth();
        // The size is read here because before the first layout pass both getters return 0.
        activity.location[1] = imageView.getHeight();

    }

}
