/*
 * When the folder list loses focus, clears its selection by finding ListView's non-public
 * setSelectionInt method through reflection and calling it with -1, which leaves no row selected.
 */
package com.baidu.tv.app.ui.pcsvideo;

import android.view.View;

import com.baidu.tv.util.Logger;

import java.lang.reflect.Method;

class PcsListFocusListener implements View.OnFocusChangeListener {

    final PcsVideoListFragment self;

    PcsListFocusListener(PcsVideoListFragment owner) {
        self = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                // clear current selection
                Class<?> listViewClass = Class.forName("android.widget.ListView");
                // Stops after the first method with that name. A reflection failure is only logged
                // under the owning fragment's tag.
                for (Method method : listViewClass.getDeclaredMethods()) {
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
        }
    }
}
