/*
 * Holds a grid cell's thumbnail and name views for reuse.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MusicTableHolder{
    ImageView thumb;
    TextView name;
}
