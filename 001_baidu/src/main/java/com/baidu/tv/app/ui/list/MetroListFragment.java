/*
 * Shows one page of a metro-style grid of tiles and draws a frame around whichever tile has focus.
 * The hosting activity supplies the grid style, tile count and tile views through
 * MovieFilterListener, so the call order matters. onAttach stores that callback, onCreate reads
 * the page index, onCreateView inflates the layout and sizes the grid, and onActivityCreated fills
 * it. Focus changes zoom tiles in or out and move selView over the focused tile, either at once
 * or, on first load, after a delay through FocusAnimationTask.
 */
package com.baidu.tv.app.ui.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tv.app.R;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.util.Logger;
import com.baidu.tv.widget.ScreenUtil;

public class MetroListFragment extends Fragment implements
        View.OnFocusChangeListener {

    private final String tag = "MetroListFragment";
    /**
     * Codes that getGridLayoutStyle is compared with: 1 is a 5×2 grid of portrait tiles, 2 is a
     * 2×3 grid of wide tiles.
     */
    private final int gridStyleOne = 1;
    private final int gridStyleTwo = 2;
    private GridLayout metroGrid;
    private ImageView selView;
    private int pageIndex;
    /**
     * Tiles per full page, set by configureGrid to 10 or 6; it must be set before createMetroItem
     * turns grid indexes into overall positions.
     */
    private int itemsPerPage;
    private MovieFilterListener callback;

    public MetroListFragment() {

    }

    private View createMetroItem(int index) {
        // Turns the grid index into a position across all pages. For example, style one, page 2,
        // index 3 gives 2*10+3 = 23.
        int posInPager = pageIndex * itemsPerPage + index;
        View view = callback.getMetroItem(posInPager);
        Logger.debug(tag, "view ; " + view.toString() + " index :" + pageIndex
                + " pos: " + index);
        view.setOnFocusChangeListener(this);

        // Indexes below the column count form the top row; only those get an up-focus target, and
        // only when the callback returns an id of 0 or more.
        if (index < metroGrid.getColumnCount()
                && callback.getTitleId() >= 0) {
            view.setNextFocusUpId(callback.getTitleId());
        }
        return view;
    }

    /**
     * Package-private so FocusAnimationTask can call it. It moves selView to the tile's bounds,
     * shifted from grid coordinates to the fragment root by adding the grid's own offset, widens
     * them by posOffset on every side and zooms the frame in. It reads laid-out bounds, so the
     * tile must already have been through layout.
     */
    void updateSelView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Logger.debug(tag, "setSelView view ; " + view.toString() + " left:"
                + view.getLeft());
        int left = view.getLeft() + metroGrid.getLeft();
        int top = view.getTop() + metroGrid.getTop();
        Logger.debug(tag, "sel view pos : " + left + "  " + top);
        int posOffset = (int) (getActivity().getResources()
                .getDimension(R.dimen.metro_list_fragment_sel_radio_size));
        selView.layout(left - posOffset, top - posOffset, left + width
                + posOffset, top + height + posOffset);

        Animation anim = AnimationUtil.createZoomIn4MetroList(getActivity());
        selView.startAnimation(anim);
    }

    /**
     * Sizes a tile in screen-scaled units and places it by index. Style one uses column index%5
     * and row (index/5)%2, so index 7 lands at column 2, row 1. Style two uses column index%2 and
     * row (index/2)%3, so index 5 lands at column 1, row 2.
     */
    private GridLayout.LayoutParams createLayoutParams(int index) {
        GridLayout.LayoutParams layoutParams = null;
        switch (callback.getGridLayoutStyle()) {
            case gridStyleOne:
                layoutParams = new GridLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ScreenUtil.getDimensionWidth(getActivity(),
                                        173.0f),
                                ScreenUtil.getDimensionHeight(getActivity(),
                                        233.0f)));
                layoutParams.columnSpec = GridLayout.spec(index % 5, 1,
                        GridLayout.LEFT);
                layoutParams.rowSpec = GridLayout.spec((index / 5) % 2, 1,
                        GridLayout.TOP);
                break;

            case gridStyleTwo:
                layoutParams = new GridLayout.LayoutParams(
                        new ViewGroup.LayoutParams(
                                ScreenUtil.getDimensionWidth(getActivity(),
                                        432.0f),
                                ScreenUtil.getDimensionHeight(getActivity(),
                                        155.0f)));
                layoutParams.columnSpec = GridLayout.spec(index % 2, 1,
                        GridLayout.LEFT);
                layoutParams.rowSpec = GridLayout.spec((index / 2) % 3, 1,
                        GridLayout.TOP);
                break;
        }

        return layoutParams;
    }

    private void populateGrid() {
        int grid_margin = (int) (getActivity().getResources().getDimension(R.dimen.metro_list_grid_layout_item_margin));
        // Adds only as many tiles as the callback reports for this page, so a short last page
        // leaves cells empty.
        int count = callback.getMetroCurPageCount(pageIndex);
        for (int index = 0; index < count; index++) {
            GridLayout.LayoutParams layoutParams = createLayoutParams(index);
            layoutParams.setMargins(grid_margin, grid_margin, grid_margin,
                    grid_margin);
            metroGrid.addView(createMetroItem(index), index, layoutParams);
        }
    }

    /**
     * Must run before populateGrid, because itemsPerPage feeds the position math in
     * createMetroItem. Style two also adds horizontal padding and keeps the existing top and
     * bottom padding.
     */
    private void configureGrid() {
        switch (callback.getGridLayoutStyle()) {
            case gridStyleOne:
                metroGrid.setColumnCount(5);
                metroGrid.setRowCount(2);
                itemsPerPage = 10;
                break;

            case gridStyleTwo:
                metroGrid.setColumnCount(2);
                metroGrid.setRowCount(3);
                itemsPerPage = 6;
                int grid_padding = ScreenUtil.getDimensionWidth(getActivity(),
                        70.0f);
                metroGrid.setPadding(grid_padding, metroGrid.getPaddingTop(),
                        grid_padding, metroGrid.getPaddingBottom());
                break;
        }
    }

    private void animateSelViewOut() {
        Animation anim = AnimationUtil.createZoomOut4MetroList(getActivity());
        selView.startAnimation(anim);
    }

    /**
     * 通过工厂方法创建一个实例 page_type 作为页码保存在 arguments 中
     *
     * @param page_type -> 页码
     * @return -> instance of MetroListFragment
     */
    public static MetroListFragment newInstance(int page_type) {
        MetroListFragment fragment = new MetroListFragment();
        Bundle bundle = new Bundle();
        // onCreate reads this value back from the same key into pageIndex.
        bundle.putInt("val", page_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(tag, "MetroListFragment -> onActivityCreated");
        /**
         * 更新布局方法
         */
        populateGrid();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.debug(tag, "MetroListFragment -> onAttach");
        try {
            // The host activity must implement MovieFilterListener; if it does not, the cast
            // failure is rethrown with the activity named in the message.
            callback = (MovieFilterListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnArticleSelectedListener");
        }
    }

    /**
     * 在这里创建前 调用 newInstance 设置 arguments
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page index falls back to 1.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug(tag, "MetroListFragment -> onCreateView");
        // With no container the fragment has no view, and neither metroGrid nor selView is
        // assigned.
        if (container != null) {
            RelativeLayout list_root = (RelativeLayout) inflater.inflate(
                    R.layout.metro_list_fragment, null);

            metroGrid = (GridLayout) list_root
                    .findViewById(R.id.metro_list_grid_layout);
            selView = (ImageView) list_root
                    .findViewById(R.id.metro_list_sel_view);
            configureGrid();
            return list_root;
        }
        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.debug(tag, "MetroListFragment -> onFocusChange hasFocus: "
                + hasFocus);
        if (hasFocus) {
            // Reports the focused tile to the host before any animation starts.
            callback.setCurFocusView(v);
            Animation anim = AnimationUtil
                    .createZoomIn4MetroList(getActivity());

            // On first load the frame move, zoom and raise are posted with a 200 ms delay through
            // FocusAnimationTask; after that they run at once. Both paths do the same three steps.
            if (callback.isFirstLoad()) {
                Logger.debug(tag, "requestLayout");
                v.postDelayed(new FocusAnimationTask(this, v, anim), 200);
            } else {
                updateSelView(v);
                v.startAnimation(anim);
                // Raising the tile draws the enlarged view above its neighbours.
                v.bringToFront();
            }
        } else {
            // On focus loss the frame and the tile both zoom out, reversing the animations started
            // on focus gain.
            Animation anim = AnimationUtil.createZoomOut4MetroList(getActivity());
            animateSelViewOut();
            v.startAnimation(anim);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "MetroListFragment -> onResume");
    }
}
