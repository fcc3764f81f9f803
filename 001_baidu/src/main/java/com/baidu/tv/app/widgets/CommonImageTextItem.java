/*
 * Relative layout that shows its selection state by scale: after the selected state is passed to
 * the children, a selected item is scaled to 1.2 times its size on both axes and an unselected one
 * is set back to 1.
 */
package com.baidu.tv.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommonImageTextItem extends RelativeLayout {

    public CommonImageTextItem(Context context) {
        super(context);
    }

    public CommonImageTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageTextItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
	public void dispatchSetSelected(boolean selected) {
		super.dispatchSetSelected(selected);
		
		if (isSelected() == true) {
			setScaleX(1.2f);
			setScaleY(1.2f);
		} else {
			setScaleX(1f);
			setScaleY(1f);
		}
	}
    
}
