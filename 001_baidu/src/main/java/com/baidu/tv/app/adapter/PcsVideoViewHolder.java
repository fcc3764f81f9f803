package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for PcsVideoThumbAdapter, kept as the row's tag for reuse.
 */
class PcsVideoViewHolder {
	ImageView thumbImage;
    TextView nameText;
    TextView timeText;
}
