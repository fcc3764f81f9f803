/*
 * Holds a timeline row's title and five thumbnail views so they are found once.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TimelineHolder {
    ImageView thumb0;
    ImageView thumb1;
    ImageView thumb2;
    ImageView thumb3;
    ImageView thumb4;
    TextView title;
}
