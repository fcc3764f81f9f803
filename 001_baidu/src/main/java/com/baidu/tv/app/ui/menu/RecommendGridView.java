/*
 * Builds a two-row, five-column grid of recommended videos inside an inflated layout, which
 * callers fetch with getVideoDetailReconmmendView; the class is a helper object, not a view.
 * setList fills ten cells and uses invisible placeholders where data is missing, so the grid keeps
 * its shape. Focusing a cell zooms it, brings it to the front and moves a separate selection frame
 * over it. Clicking opens the detail screen for that video with its id and the type given at
 * construction.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.VideoDetailActivity;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.baidu.tv.widget.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 猜你喜欢的推荐视图
 */
public class RecommendGridView implements View.OnClickListener,
		View.OnFocusChangeListener {

	private Context context;
	private LayoutInflater inflater;
	private Resources resources;
	
	//播放列表
	private ArrayList<VideoListItem> videoList;
	//该视频的类型
	private String videoType;
	
	private DisplayImageOptions displayOptions;

	private View recommendView;
	private GridLayout gridLayout;
	private ImageView selectionView;//焦点背景视图
	
	
	/**
	 * 构造方法
	 */
	public RecommendGridView(Context context, ViewGroup parentView, String videoType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
		this.videoType = videoType;
		initViews(parentView);
	}
		
	
	/**
	 * GridView按钮的创建函数,传入null时创建不可见的占位按钮
	 */
	private View createItemView(VideoListItem videoItem) {
		View view = inflater.inflate(R.layout.video_list_paper_item, null);
		// Placeholders get no listeners and no tag, so they never reach onClick or onFocusChange.
		if (videoItem == null) {
			view.setVisibility(View.INVISIBLE);
		} else {
			ImageView imageView = (ImageView) view.findViewById(R.id.video_list_paper_item_image);
			TextView nameTv = (TextView) view.findViewById(R.id.video_list_paper_item_name);
			TextView scoreTv = (TextView) view.findViewById(R.id.video_list_paper_item_score);
			nameTv.setText(videoItem.getTitle());
			scoreTv.setText(videoItem.getRating());
			if ("0.0".equals(scoreTv.getText())) {
				scoreTv.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(videoItem.getPoster(), imageView, displayOptions);
			view.setOnClickListener(this);
			view.setOnFocusChangeListener(this);
			// The tag carries the item so onClick can read its id.
			view.setTag(videoItem);
		}
		
		return view;
	}
	
	/**
	 * 隐藏选中焦点背景视图
	 */
	private void hideSelection() {
		Animation animation = AnimationUtil.createZoomOut4MetroList(context);
		selectionView.startAnimation(animation);
	}
	
	/**
	 * 移动选中焦点背景到指定view
	 */
	private void moveSelectionTo(View view) {
		int sw = view.getWidth();
		int sh = view.getHeight();
		
		// The cell's position is relative to the grid, so adding the grid's offset gives
		// coordinates in the grid's parent; the frame then extends margin pixels past every edge.
		// A 100-by-140 cell at left 0 and top 0, with grid offset (20, 30) and margin 8, gets a
		// frame from (12, 22) to (128, 178).
		int sx = view.getLeft() + gridLayout.getLeft();
		int sy = view.getTop() + gridLayout.getTop();
		
		int margin = (int) context.getResources().getDimension(R.dimen.metro_list_fragment_sel_radio_size);
		
		selectionView.layout(sx - margin, sy - margin, sx + sw + margin, 
				sy + sh + margin);
	 
		Animation animation = AnimationUtil.createZoomIn4MetroList(context);
		selectionView.startAnimation(animation);
	}

	
	/**
	 * 初始化控件和变量
	 */
	private void initViews(ViewGroup parentView){
		recommendView = inflater.inflate(R.layout.metro_list_fragment, null);
		gridLayout = (GridLayout)recommendView.findViewById(R.id.metro_list_grid_layout);
		// These RelativeLayout params centre the grid, which assumes the grid's parent in the
		// inflated layout is a RelativeLayout.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		gridLayout.setLayoutParams(rlp);
		selectionView = (ImageView) recommendView.findViewById(R.id.metro_list_sel_view);
		//两行五列
		gridLayout.setColumnCount(5);
		gridLayout.setRowCount(2);
		
		//初始化图片显示方式
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}
	
	/**
	 * 获取创建的view
	 */
	public View getVideoDetailReconmmendView() {
		return recommendView;
	}


	/**
	 * 切换到视频详情页
	 */
	@Override
	public void onClick(View v) {
		// Only real cells carry a tag and a click listener, so the tag is a VideoListItem here.
		// The detail screen receives a Bundle under the key extra holding the video's sid and this
		// grid's type.
		VideoListItem videoItem = (VideoListItem)v.getTag();
		Intent intent = new Intent(context, VideoDetailActivity.class);
		Bundle extras = new Bundle();
		extras.putString("sid", videoItem.getSid());
		extras.putString("type", videoType);
		intent.putExtra("extra", extras);
		
		context.startActivity(intent);
	}
	
	
	/**
	 * 条目获取焦点和失去焦点时的动画效果
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Animation animation = AnimationUtil.createZoomIn4MetroList(context);
			moveSelectionTo(v);
			v.startAnimation(animation);
			// Bringing the cell to front lets its enlarged image draw over neighbouring cells.
			v.bringToFront();
		} else {
			Animation animation = AnimationUtil.createZoomOut4MetroList(context);
			//失去焦点时隐藏焦点视图
			hideSelection();
			v.startAnimation(animation);
			// Redraws the root after the cell shrinks and the frame animates out.
			recommendView.invalidate();
		}
	}
	
	//添加数据列表
	public void setList(ArrayList<VideoListItem> list) {
		videoList = list;	
		
		// A null or empty list adds nothing and leaves the grid empty.
		if (list != null && list.size() > 0) {
			int paperSize = list.size();		
			int realSize = paperSize > 10? 10 : paperSize;			
				
			// When the list has data, all ten cells are created from at most the first ten items.
			// Cell 7, for example, goes to column 7 % 5 = 2 and row (7 / 5) % 2 = 1.
			for(int i=0; i<10; i++) {
				// Cell size comes from ScreenUtil with 173 and 233 as inputs, and every cell gets
				// the same margin on all four sides.
				int width = ScreenUtil.getDimensionWidth(context, 173.0F);
				int height = ScreenUtil.getDimensionHeight(context, 233.0F);
						
				GridLayout.LayoutParams params = new GridLayout.LayoutParams(
						new ViewGroup.LayoutParams(width, height)
						);
				
				int margin = (int)context.getResources().getDimension(R.dimen.metro_list_grid_layout_item_margin);
				params.setMargins(margin, margin, margin, margin);
				//列索引
				params.columnSpec = GridLayout.spec(i%5, 1, GridLayout.LEFT);  
				
				//行索引
				params.rowSpec = GridLayout.spec((i/5)%2, 1, GridLayout.TOP);
				
				View view = null;

				//没有数据的位置放占位item
				if (i >= realSize) {
					view = createItemView(null);
					gridLayout.addView(view, i, params);
 
					continue;
				}
				
				//存在数据
				VideoListItem videoItem = videoList.get(i);
				// Null entries inside the list also become placeholders.
				if (videoItem != null) {
					view = createItemView(videoItem);
					gridLayout.addView(view, i, params);
				} else {
					view = createItemView(null);
					gridLayout.addView(view, i, params);
				}
				
			}			
		}
	}
}
