package com.baidu.tv.app.widgets.horizontalgridview;

import android.view.View;

public interface OnHorizontalItemClickListener {
    void onItemClick(HorizontalAdapterView<?> parent, View view, int position, long id);
}
