/*
 * Caches the thumbnail and name views of one file grid cell.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FileGridViewHolder {
    ImageView thumbImage;
    TextView nameText;
}
