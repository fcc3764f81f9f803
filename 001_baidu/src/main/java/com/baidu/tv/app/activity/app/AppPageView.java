/*
 * Shows one page of ten app tiles inflated from a layout and animates them as focus moves. Gaining
 * focus zooms a tile in, and AppItemZoomListener then gives it itemClickListener; losing focus
 * zooms it out. currentFocusView remembers the last focused tile so that focus can be restored.
 * animateOnLoseFocus and suppressFocusAnim let a click that opens the bottom bar leave the tile
 * enlarged: the zoom-out is skipped, and so is the zoom-in when focus returns.
 */
package com.baidu.tv.app.activity.app;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.FrameLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.app.widgets.CommonRelativeLayout;

public class AppPageView extends FrameLayout implements OnFocusChangeListener{

	Context context;
	/**
	 * appItemViews is filled in this order, so index 0 is app_item_01 and index 9 is app_item_10.
	 */
	private int appItemIds[] = { R.id.app_item_01, R.id.app_item_02,
			R.id.app_item_03, R.id.app_item_04, R.id.app_item_05,
			R.id.app_item_06, R.id.app_item_07, R.id.app_item_08,
			R.id.app_item_09, R.id.app_item_10 };
	private AppItemView appItemViews[];
	
	private View currentFocusView;
	private CommonRelativeLayout container;
	
	private boolean suppressFocusAnim=false;

	public AppPageView(Context context) {
		super(context);
		this.context = context;
		appItemViews = new AppItemView[appItemIds.length];
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		View v = LayoutInflater.from(context).inflate(R.layout.app_pager_item, null);
		addView(v);
		container = (CommonRelativeLayout)v.findViewById(R.id.app_pager_item_container);
		for(int i = 0 ; i < appItemIds.length; i++){
			appItemViews[i] = (AppItemView)v.findViewById(appItemIds[i]);
			appItemViews[i].setOnFocusChangeListener(this);
		}
		// The first tile is the default target until some tile actually gains focus.
		currentFocusView = appItemViews[0];
	}

	public AppItemView[] getAppItemViews() {
		return appItemViews;
	}

	/**
	 * 获取当前焦点ID
	 */
	public int getCurrentFocusItemId() {
		if(currentFocusView == null){
			currentFocusView = appItemViews[0];
		}
		return currentFocusView.getId();
	}

	/**
	 * 获取当前焦点View
	 */
	public View getCurrentFocuseView() {
		return currentFocusView;
	}

	/**
	 * Cleared by AppItemClickListener; it is reset after every lose-focus event, so only one
	 * zoom-out is skipped.
	 */
	boolean animateOnLoseFocus =true;
	OnClickListener itemClickListener = new AppItemClickListener(this);
	@Override
	public void onFocusChange(View v, boolean focus) {
		AppItemView mView = (AppItemView)v;
		if(focus){
			if(!suppressFocusAnim){
				mView.onFocused();
				AnimatorSet mAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.app_list_zoom_in);
				mAnimator.setTarget(mView);
				mAnimator.addListener(new AppItemZoomListener(this,mView));
				mAnimator.start();
				container.invalidate();
			}
			suppressFocusAnim=false;
			currentFocusView = mView;
		}else{
			if(animateOnLoseFocus){
				mView.onLoseFocus();
				AnimatorSet mAnimator = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.app_list_zoom_out);
				mAnimator.setTarget(mView);
				mAnimator.start();
				container.invalidate();
			}else{
				// Remembers the skipped zoom-out so that the next focus gain does not zoom in a
				// tile that is still enlarged.
				suppressFocusAnim=true;
			}
			animateOnLoseFocus=true;
		}
	}

	/**
	 * 设定获取焦点的控件
	 * @param requestFocusId
	 * @param inAnimation
	 */
	public void setDefaultFocus(int requestFocusId,boolean inAnimation) {
		// Remaps edge ids. For example, app_item_01 with inAnimation false targets index 4, and
		// app_item_05 with true targets index 0. Other ids keep the current target.
		switch(requestFocusId){
		case R.id.app_item_01:
			if(inAnimation==false){
				currentFocusView = appItemViews[4];
			}
			break;
		case R.id.app_item_05:
			if(inAnimation==true){
				currentFocusView = appItemViews[0];
			}
			break;
		case R.id.app_item_06:
			if(inAnimation==false){
				currentFocusView = appItemViews[9];
			}
			break;
		case R.id.app_item_10:
			if(inAnimation==true){
				currentFocusView = appItemViews[5];
			}
			break;
		}
		// A hidden target falls back to the first tile, which is not given focus.
		if(currentFocusView.getVisibility()!=View.VISIBLE){
			currentFocusView = appItemViews[0];
		}else{
			currentFocusView.requestFocus();
		}
	}
}
