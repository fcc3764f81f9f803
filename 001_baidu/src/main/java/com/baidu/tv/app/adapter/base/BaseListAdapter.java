/*
 * Base list adapter over a nullable ArrayList, where a null list counts as empty. Both setList
 * overloads replace the list and notify observers so the bound view redraws. Subclasses supply
 * getView and may keep a ListView reference through setListView.
 */
package com.baidu.tv.app.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	public ArrayList<T> list;
	protected Context context;
	protected ListView listView;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

	public void setList(ArrayList<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setList(T[] array) {
		// The array's elements are copied into a new list, so later changes to the array itself do
		// not reach the adapter.
		ArrayList<T> list = new ArrayList<T>(array.length);
		for (T item : array) {
			list.add(item);
		}
		setList(list);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}
}
