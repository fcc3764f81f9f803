/*
 * Base for the launcher's tab fragments, each showing its items in a MetroView. The launcher
 * constructor stores the launcher, registers the fragment with it and takes its Api; the no-arg
 * constructor leaves both null. onCreateView builds a fresh horizontal MetroView with default
 * layout values and the subclass's tab number. If data was bound earlier, it calls bindData2Views
 * again so the subclass adds its items to the new view. Request callbacks go to the launcher
 * unless a subclass overrides them, and pause and resume are reported to StatService.
 */
package com.baidu.tv.app.activity.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.baidu.tv.api.Api;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.widgets.metroui.ui.MetroOrientation;
import com.baidu.tv.app.widgets.metroui.ui.MetroView;
import com.baidu.tv.data.model.temp.HomePageItem;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class MetroFragment extends Fragment implements
		RequestListener {

	// Fragment 内部字段，在 onDetach 时通过反射置空
	private static final Field reflectedField;
	static {
		// If the lookup fails, reflectedField stays null and onDetach skips the reset.
		Field field = null;
		try {
			field = Fragment.class.getDeclaredField("D");
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
		}
		reflectedField = field;
	}
	/**
	 * Holds the last data given to bindData2Views, so a view rebuilt by onCreateView can be filled
	 * again.
	 */
	protected ArrayList<HomePageItem> homeItems = null;

	protected LauncherActivity launcher;
	protected MetroView metroView;

	protected Api api = null;

	private String title;

	public MetroFragment() {
	}

	public MetroFragment(LauncherActivity launcher) {
		this.launcher = launcher;
		// The fragment registers itself with the launcher as soon as it is constructed, before any
		// attach.
		launcher.setFragment(this);
		this.api = launcher.getApi();
	}

	public void bindData2Views(ArrayList<HomePageItem> data) {
		this.homeItems = data;
	}

	public MetroView getMetroView() {
		return metroView;
	}

	/**
	 * Subclasses return 0 to 4; the number is passed to MetroView.setTab and added to 1000000 for
	 * the view id.
	 */
	public int getTab() {
		return 0;
	}

	public String getTitle() {
		Logger.d("Fragment", "get title:" + title);
		return title;
	}

	protected LauncherActivity getLauncher() {
		return launcher;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		metroView = new MetroView(getActivity());
		metroView.setVisibleItems(3, 8);
		metroView.setProportion(32);
		metroView.setOrientation(MetroOrientation.Horizontal);
		int top = getResources().getDimensionPixelSize(
				R.dimen.metro_view_padding_top);
		int bottom = getResources().getDimensionPixelSize(
				R.dimen.metro_view_padding_bottom);
		metroView.setPadding(top, bottom);
		// getTab is called here, so the subclass value is used even though this runs in the base
		// class.
		metroView.setTab(getTab());
		metroView.setClipChildren(false);
		metroView.setClipToPadding(false);
		// Subclass overrides first call this base version, which reassigns the same list to
		// homeItems, then add their items to the new metroView.
		if(homeItems != null){
			bindData2Views(homeItems);
		}
		return metroView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (reflectedField != null) {
			try {
				reflectedField.set(this, null);
			} catch (Exception ex) {

			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onRequestConnectionError(Request request, int statusCode) {
		launcher.onRequestConnectionError(request, statusCode);
	}

	@Override
	public void onRequestCustomError(Request request, Bundle resultData) {
		launcher.onRequestCustomError(request, resultData);
	}

	@Override
	public void onRequestDataError(Request request) {
		launcher.onRequestDataError(request);
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		launcher.onRequestFinished(request, resultData);
	}

	@Override
	public void onRequestStarted() {
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void scrollToFirst() {
		if (metroView != null) {
			// Scrolling is switched off before snapping to the origin; scrollToLast only turns it
			// back on.
			metroView.setNeedScroll(false);
			metroView.snapTo(0, 0);
		}
	}

	public void scrollToLast() {
		if (metroView != null) {
			metroView.setNeedScroll(true);
		}
	}

	public void setTitle(int resId) {
		// getString reads the activity's resources, so this needs the fragment attached.
		title = getString(resId);
	}

	public void setTitle(String tile) {
		this.title = tile;
	}

	public void updateView() {

	}

}
