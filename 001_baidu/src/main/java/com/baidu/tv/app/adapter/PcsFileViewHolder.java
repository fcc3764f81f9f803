/*
 * Caches the type icon, arrow icon and name views of one file row.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PcsFileViewHolder {
	ImageView typeImage;
	ImageView rightImage;
    TextView nameText;
}
