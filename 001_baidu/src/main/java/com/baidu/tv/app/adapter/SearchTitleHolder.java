/*
 * Holds one title TextView for a list row.
 */
package com.baidu.tv.app.adapter;

import android.widget.TextView;

class SearchTitleHolder {
    TextView title;
}
