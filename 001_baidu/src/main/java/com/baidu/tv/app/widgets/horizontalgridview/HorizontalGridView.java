package com.baidu.tv.app.widgets.horizontalgridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A grid that runs across: the adapter's items fill numRows rows column by column, and the grid
 * scrolls sideways to keep the focused item in sight. The selector is drawn behind the focused
 * item.
 */
public class HorizontalGridView extends HorizontalAdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int numRows = 1;
    private int numColumns = 1;
    private Drawable selector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    public HorizontalGridView(Context context) {
        super(context);
        init();
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillChildren();
    }

    public void setNumRows(int numRows) {
        this.numRows = Math.max(1, numRows);
        requestLayout();
    }

    /**
     * The number of columns shown at once; each column gets that share of the width.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public void setSelector(int resId) {
        setSelector(getResources().getDrawable(resId));
    }

    public void setSelector(Drawable selector) {
        this.selector = selector;
        invalidate();
    }

    private void fillChildren() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                View child = adapter.getView(i, null, this);
                child.setFocusable(true);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(v, position);
                    }
                });
                child.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            scrollToShow(v);
                            fireItemSelected(v, position);
                        } else if (findFocus() == null) {
                            fireItemSelected(null, -1);
                        }
                        invalidate();
                    }
                });
                addView(child, generateDefaultLayoutParams());
            }
        }
        requestLayout();
    }

    private void scrollToShow(View child) {
        if (child.getLeft() < getScrollX()) {
            scrollTo(child.getLeft(), 0);
        } else if (child.getRight() > getScrollX() + getWidth()) {
            scrollTo(child.getRight() - getWidth(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int columnWidth = width / numColumns;
        int rowHeight = height / numRows;
        int childWidthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i / numRows) * child.getMeasuredWidth();
            int top = (i % numRows) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View focused = getFocusedChild();
        if (selector != null && focused != null) {
            selector.setBounds(focused.getLeft(), focused.getTop(), focused.getRight(), focused.getBottom());
            selector.draw(canvas);
        }
        super.dispatchDraw(canvas);
    }
}
