/*
 * Shows short or long toasts from a string or a string resource. The resource overload resolves
 * the text and delegates to the short string version.
 */
package com.baidu.tv.app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void makeText(Context context, int resId) {
        makeText(context, context.getResources().getString(resId));
    }

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeTextLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
