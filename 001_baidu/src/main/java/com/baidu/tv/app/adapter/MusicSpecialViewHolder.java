/*
 * Caches the image view of one music detail cell.
 */
package com.baidu.tv.app.adapter;

import android.widget.ImageView;

class MusicSpecialViewHolder {
    ImageView imageView;
}
