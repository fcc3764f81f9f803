/*
 * Caches a result row's three views so recycled rows skip findViewById.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchItemHolder {
    ImageView typeImage;
    TextView nameText;
    ImageView arrowImage;
}
