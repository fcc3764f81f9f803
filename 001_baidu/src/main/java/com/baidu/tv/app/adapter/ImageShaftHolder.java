/*
 * Holds a row's title and five thumbnail views so getView looks them up once.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageShaftHolder {
    ImageView thumb0;
    ImageView thumb1;
    ImageView thumb2;
    ImageView thumb3;
    ImageView thumb4;
    TextView title;
}
