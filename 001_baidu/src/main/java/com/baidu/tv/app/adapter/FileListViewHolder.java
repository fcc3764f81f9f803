/*
 * Holds the path label of one file row and fills it from the cursor's current row through reusable
 * character buffers. This avoids creating a new String on every bind.
 */
package com.baidu.tv.app.adapter;

import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.provider.FileColumn;
import com.baidu.tv.util.Logger;

class FileListViewHolder {
    private TextView pathText;

    private CharArrayBuffer pathBuffer;
    
    private CharArrayBuffer categoryBuffer;

    public FileListViewHolder(final View view) {
        pathText = (TextView) view.findViewById(R.id.file_list_item_path);
        // Initial capacity is 20; copyStringToBuffer grows the array when a value is longer.
        pathBuffer = new CharArrayBuffer(20);
        categoryBuffer = new CharArrayBuffer(20);
    }

    /**
     * 填充视图<br>
     * 
     * @param cursor 数据游标
     */
    public void populateView(final Cursor cursor) {
        cursor.copyStringToBuffer(FileColumn.PATH.getIndex(), pathBuffer);
        cursor.copyStringToBuffer(FileColumn.CATEGORY.getIndex(), categoryBuffer);
        Logger.d("ww", "Category: " + categoryBuffer.data);
        // Only the first sizeCopied characters are valid, because the array can still hold the
        // tail of a longer earlier path.
        pathText.setText(pathBuffer.data, 0, pathBuffer.sizeCopied);
    }
}
