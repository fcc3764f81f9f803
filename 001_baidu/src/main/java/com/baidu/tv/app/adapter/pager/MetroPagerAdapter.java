/*
 * Pager adapter that creates a MetroListFragment for each position, with the page count set by the
 * constructor or setPagerNum. saveState returns null and restoreState does nothing, so no page
 * state is kept.
 */
package com.baidu.tv.app.adapter.pager;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.baidu.tv.app.ui.list.MetroListFragment;

public class MetroPagerAdapter extends FragmentStatePagerAdapter {

	private int pageCount;

	public MetroPagerAdapter(FragmentManager fm, int pageNum) {
		super(fm);
		pageCount = pageNum;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		return MetroListFragment.newInstance(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	public void setPagerNum(int pagerCount) {
		// ViewPager requires notifyDataSetChanged after the count changes, and this setter does
		// not call it, so callers must.
		pageCount = pagerCount;
	}

}
