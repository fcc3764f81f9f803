package com.baidu.tv.app.widgets.metroui.item;

import android.view.View;

/**
 * One tile of a MetroView: its view, the cell it starts in and how many rows and columns it
 * covers. Both spans must be at least 1, as in MetroItem2.
 */
public class MetroItem {

	private View metroView = null;
	private int row = 0;
	private int rowSpan = 1;
	private int col = 0;
	private int colSpan = 1;

	public MetroItem(View metroView, int row, int rowSpan, int col, int colSpan) {
		this.metroView = metroView;
		this.row = row;
		if (rowSpan < 1)
			throw new IllegalArgumentException("rowspan < 1");
		this.rowSpan = rowSpan;
		this.col = col;
		if (colSpan < 1)
			throw new IllegalArgumentException("colspan < 1");
		this.colSpan = colSpan;
	}

	public int getCol() {
		return col;
	}

	public int getColSpan() {
		return colSpan;
	}

	public View getMetroView() {
		return metroView;
	}

	public int getRow() {
		return row;
	}

	public int getRowSpan() {
		return rowSpan;
	}
}
