/*
 * Lays out a horizontal strip of ten recommendation tiles that stay hidden until setItemData fills
 * them from a list and shows them. On focus a tile zooms in and swaps its frame background, and on
 * focus loss it zooms out and restores it. The focused tile is drawn last so its enlarged image
 * overlaps its neighbours. defaultView starts at the first tile and then follows whichever tile
 * last lost focus, so callers can restore focus there.
 */
package com.baidu.tv.app.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.data.model.temp.video.VideoListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GuessListView extends LinearLayout implements View.OnFocusChangeListener {
	private GuessItemView[] guessItems;
	private Context context;
	private Resources resources;
	
	private DisplayImageOptions imageOptions;
	
	private View defaultView;
	
	public GuessListView(Context context) {
		super(context);
		this.context = context;
		resources = context.getResources();
		
		// Turned off so a zoomed tile can draw outside this row's bounds.
		this.setClipChildren(false);
		
		//图片加载显示参数
		imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.ic_stub)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_stub)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		
		initView();
	}
	
	
	// 从获得焦点的子项起倒序绘制,使焦点子项最后绘制
	@Override  
    protected int getChildDrawingOrder(int childCount, int i) {  
        
        // Draw positions before the focused child keep their order, and from the focused child
        // onward the order is reversed. With 10 children and focus at index 3, draw steps 3 to 9
        // map to children 9 down to 3, so child 3 is drawn last. With no focused child,
        // indexOfChild returns -1 and the order is unchanged.
        int lastChild = indexOfChild(getFocusedChild());  
          
        if (lastChild >= 0  && i >=lastChild&& i >= lastChild) {  
                i = childCount - 1 - i + lastChild;               
        }  
          
        return i;  
    }  
	
	public View getDefaultView() {
		return defaultView;
	}
	
	public void initView() {
		// Required for getChildDrawingOrder to be consulted at all.
		super.setChildrenDrawingOrderEnabled(true);
		guessItems = new GuessItemView[10]; //录入10个guessItem
		int w = (int)resources.getDimension(R.dimen.video_play_guess_layout_width);
		int h = (int)resources.getDimension(R.dimen.video_play_guess_layout_height);	
		int leftMagin = (int)resources.getDimension(R.dimen.video_play_guess_layout_magin_left);
		int topMagin = (int)resources.getDimension(R.dimen.video_play_guess_layout_magin_top);
		int bottomMagin = (int)resources.getDimension(R.dimen.video_play_guess_layout_magin_bottom);
		
		for (int i = 0; i < guessItems.length; i++) {
			guessItems[i] = new GuessItemView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
			
			// Only tiles after the first get a left margin, so the spacing sits between tiles.
			if (i != 0) {
				lp.leftMargin = leftMagin;
			}
			lp.topMargin = topMagin;
			lp.bottomMargin = bottomMagin;
			guessItems[i].setFocusable(true);
			// Pressing up from any tile moves focus to the view with this id elsewhere on the
			// screen.
			guessItems[i].setNextFocusUpId(R.id.resolute_btn_480p);
			guessItems[i].setOnFocusChangeListener(this);
			// Tiles start GONE, so unfilled ones take no space in the row.
			guessItems[i].setVisibility(View.GONE);
			
			addView(guessItems[i], lp);
		}
		
		defaultView = guessItems[0];
	}
	
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the tiles register this listener, so the cast holds.
		GuessItemView itemView = (GuessItemView)v;
		
		RelativeLayout imgLayout = itemView.getImageLayout();
		if (hasFocus) {
			Animation animation = AnimationUtil.createZoomIn4MetroList(context);
			imgLayout.setBackgroundResource(R.drawable.bg_b);
			v.startAnimation(animation);
		} else {
			Animation animation = AnimationUtil.createZoomOut4MetroList(context);
			imgLayout.setBackgroundResource(R.drawable.bg_a);
			v.startAnimation(animation);
			
			// Remembers the tile being left so getDefaultView can hand focus back to it.
			defaultView = v;
		}
	}
	
	/**
	 * 向每个item放数据
	 */
	public void setItemData(List<VideoListItem> list, View.OnClickListener l) {
		// At most ten entries are used and extra ones are ignored; tiles beyond the list keep
		// their previous state.
		int listSize = list.size();
		if (listSize > 10) {
			listSize = 10;
		}
		
		for (int i = 0; i < listSize ; i++) {
			GuessItemView imgView = guessItems[i];
			VideoListItem videoItem = list.get(i);
			// The click listener receives the tile itself, whose tag holds the VideoListItem it
			// shows.
			imgView.setTag(videoItem);
			imgView.setOnClickListener(l);
			
			if (imgView == null || videoItem == null) {
				continue;
			}
			
			imgView.setVisibility(View.VISIBLE);
			//写入电影名称
			imgView.setVideoName(videoItem.getTitle());
			
			//写入电影分数
			imgView.setVideoScore(videoItem.getRating());
			
			//加载电影图片
			ImageLoader.getInstance().displayImage(videoItem.getPoster(), imgView.getVideoImage(), imageOptions);
			
		}
	}
}
