/*
 * Wraps a five-column MyGridView in a RelativeLayout and keeps a cover view sized around the
 * grid's selector. init builds the grid with the custom selector drawable, a focus listener and
 * this class as its selector listener, then inflates and tags the cover view. onSelectorChanged
 * lays the cover out over each new selector rectangle. setAdapter keeps the adapter and attaches a
 * data observer and a selection listener.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.util.Logger;

import java.lang.reflect.Method;

public class GridViewEx extends RelativeLayout implements SelectorListener {

	boolean needsRedraw = false;
	private Rect paddingRect = new Rect();
	private Drawable selectorDrawable = new GridSelectorDrawable(this);
	MyGridView gridView;
	View coverView;
	ListAdapter adapter;
	View placeholderView;


    public GridViewEx(Context context) {
        super(context);
        init();
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
	/**
	 * Calls GridView's non-public setSelectionInt(-1) through reflection, using the first declared
	 * method with that name. Any failure, such as a missing method or wrong arguments, is only
	 * logged.
	 */
	final void setSelectionInt(View v){
        try {
            Class c = Class.forName("android.widget.GridView");
            Method[] m = c.getDeclaredMethods();
            for (Method method : m) {
                if (method != null && "setSelectionInt".equals(method.getName())) {
                    method.setAccessible(true);
                    method.invoke(v, -1);
                    break;
                }
            }

        } catch (Exception e) {
            Logger.e("ImageListFragment", "", e);
        }
    }

	@Override
	public void afterSelectorChanged() {
	}
    public MyGridView getGridView() {
		return gridView;
	}

    public void init() {
        gridView = new MyGridView(getContext());
        gridView.setSelectorListener(this);
        gridView.setNumColumns(5);
        gridView.setPadding(50, 30, 50, 30);
        gridView.setSelector(selectorDrawable);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setOnFocusChangeListener(new GridFocusChangeListener(this));
        addView(gridView);

        coverView = inflate(getContext(), R.layout.image_flow_row_item, null);
        coverView.setBackgroundResource(R.drawable.bg_b);
        coverView.setTag("coverview");
    }

    @Override
	public void onSelectorChanged(Rect rect) {
		// The cover is grown by the background drawable's own padding so its frame sits outside
		// the selected cell. For example, rect (100, 50, 200, 150) with 10 px padding on each side
		// gives (90, 40, 210, 160).
		Drawable drawable = getResources().getDrawable(R.drawable.bg_b);
		Rect r = new Rect();
		drawable.getPadding(r);

		coverView.layout(rect.left - r.left, rect.top - r.top, rect.right
				+ r.right, rect.bottom + r.bottom);
	}

    public void setAdapter(ListAdapter adpt) {
        adapter = adpt;
        adpt.registerDataSetObserver(new GridDataObserver(this));

        gridView.setAdapter(adpt);
        gridView.setDrawSelectorOnTop(true);
        gridView.setOnItemSelectedListener(new GridItemSelectedListener(this));
    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        // A null listener is ignored, so it never clears one set earlier.
        if(l != null)
            gridView.setOnItemClickListener(l);
    }
}
