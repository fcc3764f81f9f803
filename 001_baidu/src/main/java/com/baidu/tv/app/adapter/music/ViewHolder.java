/*
 * Holds a grid cell's thumbnail and name views, kept as the cell's tag.
 */
package com.baidu.tv.app.adapter.music;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView thumbView;
	TextView nameView;
}
