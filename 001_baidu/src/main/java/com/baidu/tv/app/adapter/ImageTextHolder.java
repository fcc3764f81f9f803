/*
 * Holds an image and a title view for one list item.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    ImageView image;
    TextView title;
}
