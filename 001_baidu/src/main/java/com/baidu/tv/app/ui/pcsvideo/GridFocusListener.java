/*
 * When the grid loses focus, clears its selection by finding GridView's non-public setSelectionInt
 * method through reflection and calling it with -1. It then forgets the owning thumb fragment's
 * focused view and zooms that fragment's detail view back out.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.util.Logger;

import java.lang.reflect.Method;

class GridFocusListener implements View.OnFocusChangeListener {

    final PcsThumbFragment self;
    
    GridFocusListener(PcsThumbFragment owner) {
        self = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                // clear current selection
                Class<?> gridViewClass = Class.forName("android.widget.GridView");
                // Only the first declared method with that name is called. A reflection failure is
                // logged under the fragment's tag, not thrown.
                for (Method method : gridViewClass.getDeclaredMethods()) {
                    if (method != null) {
                        if ("setSelectionInt".equals(method.getName())) {
                            method.setAccessible(true);
                            method.invoke(v, -1);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(self.getTag(), "", e);
            }

            self.focusedView = null;
            // getActivity() returns null once the fragment is detached, so the zoom-out is skipped
            // then.
            if (self.detailView != null && self.getActivity() != null) {
                // zoom out the detail view
                Animation oa = AnimationUtil.createZoomOutAnim1_2(self.getActivity());
                oa.setFillAfter(true);
                self.detailView.startAnimation(oa);
            }
        }
    }
}
