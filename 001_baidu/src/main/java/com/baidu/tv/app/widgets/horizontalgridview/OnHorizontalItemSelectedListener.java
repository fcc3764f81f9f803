package com.baidu.tv.app.widgets.horizontalgridview;

import android.view.View;

public interface OnHorizontalItemSelectedListener {
    void onItemSelected(HorizontalAdapterView<?> parent, View view, int position, long id);

    void onNothingSelected(HorizontalAdapterView<?> parent);
}
