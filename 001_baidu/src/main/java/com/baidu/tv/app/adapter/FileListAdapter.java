/*
 * Adapts a cursor of file rows to a list and, while more data is expected, adds one extra last row
 * holding a spinning loading indicator. The appending flag, changed through restartAppending and
 * stopAppending, and a non-empty cursor together decide whether that extra row exists. getCount,
 * getItem, getItemViewType, getView and bindView all test the same condition, so the extra
 * position never reaches the cursor. Real rows are inflated in newView with a FileListViewHolder
 * tag and filled in bindView. onDataReady drops the cached pending row and refreshes the list.
 */
package com.baidu.tv.app.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CursorAdapter;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.FileListActivity;
import com.baidu.tv.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 
 * 文件列表适配器Adapter
 */
public class FileListAdapter extends CursorAdapter {
    
    private static final String TAG = FileListAdapter.class.getSimpleName();
    
    private FileListActivity activity;

    private RotateAnimation loadingAnimation = null;

    private View pendingView = null;

    // 取数据的线程是否执行
    private AtomicBoolean appending;

    public FileListAdapter(FileListActivity context) {
        super(context.getBaseContext(), null, false);
        // Starts true, so the loading row appears as soon as a non-empty cursor is set.
        appending = new AtomicBoolean(true);
        this.activity = context;
        inflater = LayoutInflater.from(activity.getBaseContext());
        // Turns the view one full circle around its own center every 600 ms and repeats forever.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(600);
        loadingAnimation.setRepeatMode(Animation.RESTART);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }
    
    private void setAppending(boolean append) {
        // 判断添加状态是否要反转
        boolean flip = appending.get() == append;
        appending.set(append);
        if (!flip) {
            notifyDataSetChanged();
        }
    }
    
    private View getPendingView(ViewGroup parent) {
        Logger.d(TAG,"newPendingView");
        // The pending row is created once and reused until onDataReady clears it.
        if (pendingView == null) {
            pendingView = createPendingView(parent);
        }
        return pendingView;
    }
    
   
    /**
     * 判断是否应该显示Loading动画
     * 
     * @return boolean
     */
    private boolean shouldShowPending() {
        // A null or empty cursor never gets the loading row, so an empty list stays empty instead
        // of showing only a spinner.
        return getCursor() != null && getCursor().getCount() > 0 && appending.get();
    }
    
    private void onPendingShown() {
    }

    private LayoutInflater inflater;

    /**
     * 构造最后一项的loading动画圆圈view
     * @param parent 调用者
     * @return View 布局view
     */
    protected View createPendingView(ViewGroup parent) {
        View row = inflater.inflate(R.layout.endlessadapter_row, null);

        // The text child is hidden and the throbber shown. pendingView briefly points at the
        // throbber so startLoadingAnimation animates it; getPendingView then stores the whole row
        // in its place.
        pendingView = row.findViewById(android.R.id.text1);
        pendingView.setVisibility(View.GONE);
        pendingView = row.findViewById(R.id.endless_throbber);
        pendingView.setVisibility(View.VISIBLE);

        startLoadingAnimation();

        return row;
    }
    
    /**
     * 启动Loading动画
     */
    void startLoadingAnimation() {
        if (pendingView != null) {
            pendingView.startAnimation(loadingAnimation);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        Logger.d(TAG,"areAllItemsEnabled");
        // Returning false makes the list consult isEnabled, which keeps the loading row from being
        // selected.
        return false;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        
        Logger.d(TAG,"bindView()  curosr count:" + cursor.getCount() + " positon: "
                + cursor.getPosition());
        // Position equals count only for the extra loading row, which has no holder to fill, so
        // binding is skipped.
        if (cursor.getCount() == cursor.getPosition() && shouldShowPending()) {
            // do nothing ,for pending view
        } else {
            FileListViewHolder holder = (FileListViewHolder) view.getTag();
            holder.populateView(cursor);
        }
    }

    @Override
    public int getCount() {
        
        Logger.d(TAG,"getCount");
        if (shouldShowPending()) {
            // Adds one position at the end for the loading row: 20 cursor rows give 21.
            return super.getCount() + 1;
        } else {
            return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        Logger.d(TAG,"getItem : " + position);
        if (shouldShowPending() && position >= super.getCount()) {
            // The loading position has no data item behind it.
            return null;
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Logger.d(TAG,"getItemViewType :" + position);
        if (shouldShowPending() && position == super.getCount()) {
            // IGNORE_ITEM_VIEW_TYPE keeps the list from recycling the loading row into cursor
            // positions.
            return IGNORE_ITEM_VIEW_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        Logger.d(TAG,"getView position :" + position + "   showPendingView : "
                + shouldShowPending());
        
        View view = null;
        // Tests against the cursor count, the same bound getItemViewType uses, so only the extra
        // last position gets the shared pending row.
        if (shouldShowPending() && position == getCursor().getCount()) {
            onPendingShown();
            view = getPendingView(parent);
        } else {
            view = super.getView(position, convertView, parent);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        Logger.d(TAG,"getViewTypeCount");
        // One more type than the cursor adapter reports, reserved for the loading row.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Any position past the cursor rows, which can only be the loading row, cannot be clicked
        // or selected.
        if (position >= super.getCount()) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        
        int count = cursor.getCount();
        int position = cursor.getPosition();
        Logger.d(TAG,"newView count: " + count + "  position： " + position);

        View row = inflater.inflate(R.layout.file_list_item, null);
        row.setTag(new FileListViewHolder(row));
        return row;
    }

    /**
     * 数据到来<br>
     */
    public void onDataReady() {
        // Clearing the cache makes the next display build a fresh pending row and restart its
        // animation.
        pendingView = null;
        notifyDataSetChanged();
    }

    /**
     * 设置为为添加状态
     */
    public void restartAppending() {
        setAppending(true);

    }

    /**
     * 取消添加行为
     */
    public void stopAppending() {
        setAppending(false);
    }
}
