/*
 * Holds one tile view together with how many grid rows and columns it spans; the constructor
 * rejects spans below 1, and the fields are read through getters only.
 */
package com.baidu.tv.app.widgets.metroui.item;

import android.view.View;

public class MetroItem2 {

	private View metroView = null;
	private int rowSpan = 1;
	private int colSpan = 1;
	
	public MetroItem2(View metroView, int rowSpan, int colSpan) {
		this.metroView = metroView;
		if (rowSpan < 1)
			throw new IllegalArgumentException("rowspan < 1");
		this.rowSpan = rowSpan;
		
		if (colSpan < 1)
			throw new IllegalArgumentException("colspan < 1");
		this.colSpan = colSpan;
	}

	public int getColSpan() {
		return colSpan;
	}
	
	public View getMetroView() {
		return metroView;
	}
	
	public int getRowSpan() {
		return rowSpan;
	}
}
