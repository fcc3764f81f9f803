/*
 * Holds the name TextView of a play-list row for reuse.
 */
package com.baidu.tv.app.adapter;

import android.widget.TextView;

class MusicNameHolder {
    TextView nameView;
}
