/*
 * GridView that draws its selected child last, so it sits above its neighbours. After every draw
 * it reports the selector's bounds to a SelectorListener, and it calls afterSelectorChanged
 * whenever the superclass consumed a key press. Clipping to padding is turned off so children can
 * draw into the padding area.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

public class MyGridView extends GridView{
    private SelectorListener selectorListener;

    public MyGridView(Context context) {
        super(context);
        initView();
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        //启用自定义子视图绘制顺序
        setChildrenDrawingOrderEnabled(true);
        setClipToPadding(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bounds are read after super.dispatchDraw, so they reflect the selector as drawn in
        // this pass. The listener is called on every draw, even when nothing has changed.
        Rect rect = getSelector().getBounds();
        //获得当前选中条目rect并在之后回调
        if(selectorListener != null){
            selectorListener.onSelectorChanged(rect);
        }
    }

    /**
     * 让选中条目最后绘制，使其显示在最上层
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //被选中条目的位置
        int selectPostion = indexOfChild(getSelectedView());
        //没有选中条目时按原顺序绘制
        if(selectPostion>=0){
            //小于被选中的条目的i值仍然按序返回
            if(i<selectPostion){
                // With 5 children and the selected one at 2, i values 0 and 1 return 0 and 1, i
                // values 2 and 3 return 3 and 4, and i 4 returns 2, so the selected child is drawn
                // last.
                return i;
            }
            //其后的条目依次前移
            else if((i<childCount-1)&&i>=selectPostion){
                return i+1;
            }
            //最后绘制选中条目
            else{
                return selectPostion;
            }
        }
        // indexOfChild gives -1 when there is no selected view or it is not a child, which keeps
        // the normal order.
        return i;
    }
    /**
     * 按键被处理后通知监听器
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = super.onKeyDown(keyCode, event);
        // The listener fires only when the superclass reports the key as consumed.
        if(selectorListener != null && flag){
            selectorListener.afterSelectorChanged();
        }
        return flag;
    }
    /**
     * 设置选中框监听器
     */
    public void setSelectorListener(SelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

}
