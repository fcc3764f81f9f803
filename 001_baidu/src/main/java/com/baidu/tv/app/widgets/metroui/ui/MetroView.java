/*
 * A ViewGroup that places tile views on a grid and scrolls it by touch, fling and focus changes.
 * Each row is cellHeight tall, columns 0 and 1 are square cells cellHeight wide, and later columns
 * use cellWidth, which derives from cellHeight and proportion. The extent fields totalRows and
 * totalCols follow the items added and removed. Touch drags scroll the content directly, and on
 * release snapTo starts a Scroller animation that computeScroll advances frame by frame. Key
 * presses set needScroll, and setSelectorView then posts SnapToRightAreaTask, whose
 * snapToRightArea scrolls horizontally so the focused tile is on screen and then clears
 * needScroll.
 */
package com.baidu.tv.app.widgets.metroui.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Scroller;

import com.baidu.tv.app.R;
import com.baidu.tv.app.widgets.indicator.TabPageIndicator;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;

import java.util.ArrayList;

public class MetroView extends ViewGroup {

	/**
	 * Shared by every item view that is added; onMeasure gives each child exact specs, so these
	 * params do not set its size.
	 */
	private static final ViewGroup.LayoutParams fullSizeParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private Context context;
	/**
	 * Recomputed on each measure from the height, the padding, visibleRows and gap.
	 */
	private int cellHeight;
	
	/**
	 * cellHeight * proportion / 23; for example 112 * 32 / 23 = 155.
	 */
	private int cellWidth;
	private OnScrollListener scrollListener;
	private Scroller scroller;
	private int touchSlop;
	private float lastX;
	private float lastY;
	private int gap;
	/**
	 * 0 means idle and 1 means dragging; onInterceptTouchEvent sets it, and up or cancel clears
	 * it.
	 */
	private int dragState = 0;

	protected ArrayList<MetroItem> metroItems = new ArrayList<MetroItem>();
	private MetroOrientation orientation = MetroOrientation.Horizontal;
	/**
	 * Stays a child of this group even after clearMetroItem, and is placed only by setSelectorView
	 * and dismissSelectorView.
	 */
	ImageView selectorView;
	
	// 可见项数
	protected int visibleRows = 5, visibleCols = 2;
	
	/**
	 * Largest row + rowSpan and col + colSpan over all items; these bound the targets of snapTo
	 * and flings.
	 */
	protected int totalRows = 0, totalCols = 0;
	/**
	 * Last target reached through an animated snapTo, used as the starting cell of a fling.
	 */
	private int curRow = 0, curCol = 0;
	private int tabIndex = 0;
	
	private VelocityTracker velocityTracker;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	/**
	 * Pixel offset of column 0; init scales it on screens wider than 1280 pixels.
	 */
	private int leftMargin = 100;
	/**
	 * Set by arrow keys and consumed by snapToRightArea, which always resets it to false.
	 */
	private boolean needScroll = true;
	private int screenWidth;
	private int proportion = 32;
	
	public MetroView(Context context) {
		this(context, null);
	}
	
	public MetroView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MetroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		init(context);
	}
	
	private MetroItem getFocusedItem() {
		MetroItem focusedItem = null;
		View focusedView = getFocusedChild();
		
		for (int i = 0; i < metroItems.size(); i++) {
			if (metroItems.get(i).getMetroView() == focusedView) {
				focusedItem = metroItems.get(i);
				break;
			}
		}
		return focusedItem;
	}
	
	/**
	 * Wide screens scale leftMargin by density: 1.5 gives 150 and 2 gives 200, while any other
	 * density keeps 100.
	 */
	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gap = context.getResources().getDimensionPixelSize(R.dimen.metro_gap);
		selectorView = new ImageView(getContext()); 
		selectorView.setBackgroundResource(R.drawable.bg_b);
		addView(selectorView);
		screenWidth = ((WindowManager)context.getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		
		DisplayMetrics dm = new DisplayMetrics();
		float density = getResources().getDisplayMetrics().density;
		
		if (screenWidth > 1280) {
			if (density == 1.5) {
				leftMargin = leftMargin * 15 / 10;
			} else if (density == 2) {
				leftMargin = leftMargin * 20 / 10;
			}
		}
	}
	
	/**
	 * Only ever grows the extent; for example an item at row 2 with rowSpan 2 makes totalRows at
	 * least 4.
	 */
	private void updateExtent(MetroItem item) {
		if (totalRows < item.getRow() + item.getRowSpan())
			totalRows = item.getRow() + item.getRowSpan();
		if (totalCols < item.getCol() + item.getColSpan())
			totalCols = item.getCol() + item.getColSpan();
	}
	
	public void addMetroItem(MetroItem item) {
		metroItems.add(item);
		addView(item.getMetroView(), fullSizeParams);
		updateExtent(item);
	}
	
	/**
	 * removeAllViews also detaches selectorView, so it is added back here.
	 */
	public void clearMetroItem() {
		metroItems.clear();
		removeAllViews();
		addView(selectorView);
		totalRows = 0;
		totalCols = 0;
	}
	
	@Override
	public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
	}
	
	/**
	 * The extent is rebuilt from the remaining items even when the item was not found, because
	 * updateExtent cannot shrink it.
	 */
	public boolean deleteMetroItem(MetroItem item) {
		boolean result = false;
		if (metroItems.contains(item)) {
			metroItems.remove(item);
			removeView(item.getMetroView());
			result = true;
		}
		
		totalRows = 0;
		totalCols = 0;
		for (MetroItem i : metroItems) {
			updateExtent(i);
		}
		return result;
	}
	
	
	/**
	 * A zero-size layout hides the selector while keeping it attached.
	 */
	public void dismissSelectorView() {
		selectorView.layout(0, 0, 0, 0);
	}
	
	/**
	 * Runs this view's own key handlers first, so that needScroll and the up-focus target are set
	 * before the normal dispatch moves focus; their return values are ignored.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			onKeyDown(event.getKeyCode(), event);
		
		
		} else if (event.getAction()==KeyEvent.ACTION_UP) {
			onKeyUp(event.getKeyCode(), event);
		}
		return super.dispatchKeyEvent(event);
	}
	
	public int getCurCol() {
		return curCol;
	}

	public int getCurRow() {
		return curRow;
	}
	
	/**
	 * Returns the item anchored at row 0, column 0, or null when no item is there.
	 */
	public MetroItem getFirstMetroItem() {
		MetroItem res = null;
		for (MetroItem item : metroItems) {
			if (item.getCol() == 0 && item.getRow() == 0) {
				res = item;
				break;
			}
		}
		return res;
	}
	
	/**
	 * Throws on an empty list. An item replaces the current pick only if its bottom and right
	 * edges both reach at least as far, so an item ending further right but higher up does not
	 * win; on ties the later item wins.
	 */
	public MetroItem getLastMetroItem() {
		MetroItem res = metroItems.get(0);
		for (MetroItem next : metroItems) {
			if (next.getCol() + next.getColSpan() >= res.getCol() + res.getColSpan()
					&& next.getRow() + next.getRowSpan() >= res.getRow() + res.getRowSpan()) {
				res = next;
			}
		}
		return res;
	}
	
	public MetroOrientation getOrientation() {
		return orientation;
	}
	
	public int getVisibleCols() {
		return visibleCols;
	}
	
	public int getVisibleRows() {
		return visibleRows;
	}

	/**
	 * True when no item starts in a greater column; onKeyDown then skips scrolling for DPAD_RIGHT.
	 */
	public boolean isItemRight(MetroItem item) {
		boolean result = true;
		for (MetroItem i : metroItems) {
			if (i.getCol() > item.getCol()) {
				result = false;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Takes the gesture away from the children once horizontal movement passes the touch slop, or
	 * at once on a down while an animation is still running. Otherwise it returns false, so taps
	 * reach the tiles.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && dragState != 0) {
			return true;
		}
		
		float x = ev.getX();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			dragState = scroller.isFinished() ? 0 : 1;
			break;
			
		case MotionEvent.ACTION_MOVE:
			int dx = (int)Math.abs(lastX - x);
			if (dx > touchSlop) {
				dragState = 1;
				// Zeroes the off-axis coordinate to match the zeroing that onTouchEvent applies to
				// the same orientation.
				lastX = orientation == MetroOrientation.Vertical ? 0 : x;
				lastY = orientation == MetroOrientation.Horizontal ? 0 : ev.getY();
			}
			break;
		
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragState = 0;
			break;
		}
		
		if (dragState == 0)
			result = false;
		
		return result;
	}
	
	/**
	 * Row-0 tiles get the current tab's id as their up-focus target, so DPAD_UP leaves the grid
	 * for the tab strip. needScroll is set for up and down, for left except in column 0, and for
	 * right except in the rightmost column; this method never clears it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MetroItem item = getFocusedItem();
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			MetroItem focusedItem = getFocusedItem(); 		
			if (focusedItem.getRow() == 0) {
				focusedItem.getMetroView().setNextFocusUpId(TabPageIndicator.tabIds[tabIndex]);
			}	
			needScroll = true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:
			needScroll = true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (item.getCol() != 0) {
				needScroll = true;
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (!isItemRight(item)) {
				needScroll = true;
			}
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Example with cellHeight 100, cellWidth 139, gap 10 and leftMargin 100: column 0 starts at
	 * 100, column 1 at 210, and column 2 at 220 + 100 + 10 = 330, the 10 being the extra margin
	 * for columns 2 and up. Children that are GONE are skipped but keep their cells.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = metroItems.size();
		
		for (int i = 0; i < count; i++) {
			MetroItem item = metroItems.get(i);
			View child = item.getMetroView();
			int defalutMargin = 0;
			
			if (item.getCol() >= 2) {
				defalutMargin = 10;
			}
			if (child.getVisibility() != View.GONE) {
				int childTop = paddingTop + item.getRow() * (cellHeight + gap);
				int childLeft;
				int childWidth;

				if (item.getCol() < 2) {
					childLeft = item.getCol() * (cellHeight + gap) + leftMargin;
					childWidth = item.getColSpan() * (cellHeight + gap) - gap;
				} else {
					childLeft = ((cellWidth + gap) * (item.getCol() - 2)
							+ (cellHeight + gap) * 2 + leftMargin + defalutMargin);
					childWidth = item.getColSpan() * (cellWidth + gap) - gap;
				}
				
				int childHeight = item.getRowSpan() * (cellHeight + gap) - gap;
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}
		}
	}

	/**
	 * Example: height 600, no padding, 5 visible rows and gap 10 give cellHeight (600 - 40) / 5 =
	 * 112. A width of 1280 then gives visibleCols 1280 / 165 = 7, replacing any value set by
	 * setVisibleItems.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = (MeasureSpec.getSize(heightMeasureSpec)) - paddingTop - paddingBottom;
		// 行高=(父高-(可见行数-1个项间距))/可见行数
		cellHeight = (parentHeight- gap * (visibleRows - 1)) / visibleRows;
		cellWidth = cellHeight * proportion / 23;
		
		// 可见列数=父宽/列宽
		visibleCols = parentWidth / (cellWidth + gap);
		int count = metroItems.size();
		for (int i = 0; i < count; i++) {
			MetroItem item = metroItems.get(i);
			View child = item.getMetroView();
			// Matches onLayout, which gives columns 0 and 1 cells cellHeight wide.
			int colSize = item.getCol() < 2 ? cellHeight : cellWidth;
			int childWidthSpec = MeasureSpec.makeMeasureSpec(
					item.getColSpan() * (colSize + gap) - gap, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.makeMeasureSpec(
					item.getRowSpan() * (cellHeight + gap) - gap, MeasureSpec.EXACTLY);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}
	
	/**
	 * Zeroing the off-axis coordinate limits dragging to the orientation, while All moves on both
	 * axes. Always returns true so the rest of the gesture keeps arriving.
	 */
	@Override
	public  boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch (orientation) {
		case Horizontal:
			y = 0;
			break;
			
		case Vertical:
			x = 0;
			break;
		}
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			break;
			
		case MotionEvent.ACTION_MOVE:
			int dx = (int)(lastX - x);
			int dy = (int)(lastY - y);
			lastX = x;
			lastY = y;
			scrollBy(dx, dy);
			break;
			
		case MotionEvent.ACTION_CANCEL:
			dragState = 0;
			break;
			
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocity = velocityTracker;
			// Velocity is in pixels per second. Above 600 a fling moves one cell against the
			// finger's direction, so a rightward fling goes to the previous column, within the
			// extent. Without a fling the view snaps to the nearest cell, and the listener is told
			// only when the target cell changes.
			velocity.computeCurrentVelocity(1000);
			int velocityX = (int)velocity.getXVelocity();
			int velocityY = (int)velocity.getYVelocity();
			int targetRow = curRow;
			int targetCol = curCol;
			
			if (velocityX > 600 && curCol > 0)
				targetCol--;
			else if (velocityX < -600 && curCol < totalCols - 1)
				targetCol++;
			
			if (velocityY > 600 && curRow > 0)
				targetRow--;
			else if (velocityY < -600 && curRow < totalRows - 1)
				targetRow++;
			
			if (targetRow == curRow && targetCol == curCol) {
				snapToDestination();
			} else {
				snapTo(targetRow, targetCol);
				if (scrollListener != null) {
					scrollListener.scrollto(targetRow, targetCol);
				}
			}
			
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			
			dragState = 0;
			break;
		}
		
		return true;
	}
	
	public void setMereoListener(OnScrollListener l) {
		scrollListener = l;
	}
	
	public void setNeedScroll(boolean needScroll) {
		this.needScroll = needScroll;
	}
	
	public void setOrientation(MetroOrientation orientation) {
		this.orientation = orientation;
	}
	
	/**
	 * Sets only vertical padding; it takes effect at the next measure and does not request one
	 * itself.
	 */
	public void setPadding(int top, int bottom) {
		paddingTop = top;
		paddingBottom = bottom;
	}
	
	public void setProportion(int proportion) {
		this.proportion = proportion;
	}

	/**
	 * The selector frame reaches 27 pixels beyond the view at left and top and 22 at right and
	 * bottom, or 40 and 33 on screens wider than 1280. The snap task is posted even when view is
	 * null. new Handler() requires a Looper on the calling thread.
	 */
	public void setSelectorView(View view, Animation animation) {
		if (view != null) {
			if (screenWidth <= 1280) {
				selectorView.layout(view.getLeft()-0-27, view.getTop()-0-27, 
						view.getRight()+0+22, view.getBottom()+0+22);
			} else {
				selectorView.layout(view.getLeft()-0-40, view.getTop()-0-40, 
						view.getRight()+0+33, view.getBottom()+0+33);
			}
			selectorView.bringToFront();
			selectorView.startAnimation(animation);
		}
		
		Handler handler = new Handler();
		handler.postDelayed(new SnapToRightAreaTask(this), 10);
	}
	
	public void setTab(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	/**
	 * A zero keeps the current value. visibleCols is overwritten again at the next measure.
	 */
	public void setVisibleItems(int visibleRows, int visibleCols) {
		if (visibleRows < 0 || visibleCols < 0)
			throw new IllegalArgumentException("visible count < 0");
		
		if (visibleRows != 0)
			this.visibleRows = visibleRows;
		if (visibleCols != 0)
			this.visibleCols = visibleCols;
	}
	
	/**
	 * Horizontal forces row 0 and clamps col so the visible window stays inside the extent. For
	 * example, totalCols 10 and visibleCols 7 turn col 5 into 3. If the view is already at the
	 * target offset nothing happens, and curRow and curCol stay unchanged.
	 */
	public void snapTo (int row, int col) {
		boolean immediate = true;
		if (row < 0)
			row = 0;
		if (col < 0)
			col = 0;
		Log.d("MetroView", String.format("snap to row:%d, col:%d", row, col));
		if (orientation == MetroOrientation.Horizontal) {
			if (visibleCols + col > totalCols) {
				col = Math.max(totalCols - visibleCols, 0);
			}
			row = 0;
		} else if (orientation == MetroOrientation.Vertical) {
			if (visibleRows + row > totalRows) {
				row = Math.max(totalRows - visibleRows, 0);
			}
			col = 0;
		} else if (orientation == MetroOrientation.All) {
			if (visibleRows + row > totalRows) {
				row = Math.max(totalRows - visibleRows, 0);
			}
			if (visibleCols + col > totalCols) {
				col = Math.max(totalCols - visibleCols, 0);
			}
		}
			
		int dx = col * (cellWidth + gap);
		int dy = row * (cellHeight + gap);
		
		if (getScrollX() != dx) {
			dx -= getScrollX();
			immediate = false;
		}
		
		if (getScrollY() != dy) {
			dy -= getScrollY();
			immediate = false;
		}
		
		if (!immediate) {
			// 2 ms per pixel along the longer axis.
			int duration = Math.max(Math.abs(dx), Math.abs(dy)) * 2;
			scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
			curRow = row;
			curCol = col;
			invalidate();
		}
	}
	
	/**
	 * Adding half a cell before the division rounds to the nearest cell; with scrollX 100 and a
	 * cell pitch of 165, (100 + 82) / 165 gives column 1.
	 */
	public void snapToDestination () {
		int destRow = (getScrollY() + (cellHeight + gap) / 2) / (cellHeight + gap);
		int destCol = (getScrollX() + (cellWidth + gap) / 2) / (cellWidth + gap);
		snapTo(destRow, destCol);
	}
	
	/**
	 * Compares the focused tile's position in this group, minus the scroll, with the screen width.
	 * With x 1200, width 200, scrollX 0 and a screen of 1280, the tile overflows by 120, so it
	 * scrolls by 120 + leftMargin. A tile starting left of the scroll instead scrolls back to
	 * leftMargin before the tile. No scroll happens unless a key press has set needScroll.
	 */
	public void snapToRightArea() {
		MetroItem item = getFocusedItem();
		if (item != null) {
			View view = item.getMetroView();
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			if (needScroll) {
				if (view.getX() + view.getWidth() - getScrollX() > screenWidth) {
					// 要向右滚动
					int dx = (int) view.getX() + view.getWidth() - getScrollX() - screenWidth 
							+ leftMargin;
					int dy = 0;
					int duration = Math.max(Math.abs(dx), Math.abs(dy)) * 2;
					scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
					invalidate();
				} else if(view.getX() - getScrollX() < 0) {
					// 要向左滚动
					int dx = (int) view.getX() - getScrollX()
							- leftMargin;
					int dy = 0;
					int duration = Math.max(Math.abs(dx), Math.abs(dy)) * 2;
					scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
					invalidate();
				}
			}
		}
		needScroll = false;
	}
}
