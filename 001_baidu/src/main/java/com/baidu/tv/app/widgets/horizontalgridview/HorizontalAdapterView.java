package com.baidu.tv.app.widgets.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter and that tells its listeners which child was
 * clicked or selected.
 */
public abstract class HorizontalAdapterView<T extends Adapter> extends ViewGroup {

    private OnHorizontalItemClickListener onItemClickListener;
    private OnHorizontalItemSelectedListener onItemSelectedListener;

    public HorizontalAdapterView(Context context) {
        super(context);
    }

    public HorizontalAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnHorizontalItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnHorizontalItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    protected void performItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position, getAdapter().getItemId(position));
        }
    }

    protected void fireItemSelected(View view, int position) {
        if (onItemSelectedListener == null) {
            return;
        }
        if (view == null) {
            onItemSelectedListener.onNothingSelected(this);
        } else {
            onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
        }
    }
}
