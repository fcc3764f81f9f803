/*
 * Shows the filter choices for a media type and reports each selection. initData reads the saved
 * query keys, label and media type from the launch bundle, then requests the conditions. When they
 * arrive, one row is built per main condition in the returned map, and each row holds focusable
 * option views tagged "row=value". Clicking an option replaces that row's selection, rebuilds the
 * summary text and passes the selected values to the static listener. Row numbers in tags start at
 * one, while the arrays start at zero.
 */
package com.baidu.tv.app.activity.video;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.app.widgets.FlowLayout;
import com.baidu.tv.data.model.temp.video.Condition;
import com.baidu.tv.util.Logger;
import com.baidu.tv.requestmanager.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListSelectActivity extends AbsBaseActivity
        implements View.OnClickListener, View.OnFocusChangeListener {
    /** 过滤条件的layout */
    private LinearLayout conditionContainer;
    /** 根据选择的条件生成的布局的获取的父控件 */
    private LinearLayout[] rowLayouts;
    /**
     * A single params object shared by every condition row added to the container.
     */
    private LayoutParams conditionLayoutParams;

    /**
     * Per-row state indexed by row number minus one: the chosen value (empty once the row is
     * reset) and the view that shows it.
     */
    private String[] selectedValues;
    private View[] selectedViews;
    /**
     * Holds only the option views of the most recently built row, since each addOptionItems call
     * replaces it.
     */
    private TextView[] itemViews;
    private TextView contentText;
    /**
     * Saved selection values per row from the launch bundle, applied again after the rows are
     * built.
     */
    private String[] queryKeys;
    private String classify = "";
    /** 电影分类 */
    private String mediaType;
    private ColorStateList selectedTextColor;
    /**
     * Static, so every instance shares it until it is replaced; it receives each new selection.
     */
    private static MetroGridCallback movieFilterListener;

    /**
     * selected Arrays init.
     * 初始化几个数组，数组长度与条件个数相同
     *
     * @param length
     */
    private void initSelectionArrays(int length) {
        // rowLayouts is sized here as well, so all three arrays match the row count.
        selectedValues = new String[length];
        selectedViews = new View[length];
        rowLayouts = new LinearLayout[length];
    }

    /**
     * 生成TextView的动态选项 在一行中添加动态的TextView
     *
     * @param index 主条件编号,要与 selectedValue、selectedViews、rowLayouts  这几个数组的索引对应
     * @param array 动态选项
     * @param layout 父控件
     */
    private void addOptionItems(int index, String[] array, LinearLayout layout) {
        final FlowLayout flowLayout = new FlowLayout(this);
        // 设置FlowLayout的水平和垂直间距
        flowLayout.setHVSpace(6, 6);
        // Tag example: option "x" in row 2 gets tag "2=x", which onClick splits and
        // restoreSelection looks up.
        int length = array.length;
        itemViews = new TextView[length];
        for (int i = 0; i < length; i++) {
            itemViews[i] = new TextView(this);
            itemViews[i].setText(array[i]);
            itemViews[i].setTextColor(selectedTextColor);
            itemViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelOffset(R.dimen.video_list_40));
            itemViews[i].setBackgroundResource(R.drawable.episode_item_selector);
            itemViews[i].setFocusable(true);
            itemViews[i].setGravity(Gravity.CENTER);
            // 标记为哪一栏的哪一项
            itemViews[i].setTag((index) + "=" + array[i]);
            itemViews[i].setOnClickListener(this);
            itemViews[i].setOnFocusChangeListener(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (getResources().getDimensionPixelOffset(R.dimen.video_list_200),
                            getResources().getDimensionPixelOffset(R.dimen.video_list_85));
            flowLayout.addView(itemViews[i], params);
            // 第一栏的第一项默认获得焦点
            if (index == 1 && i == 0) {
                itemViews[i].requestFocus();
            }
        }
        //将所有的TextView添加进FlowLayout
        layout.addView(flowLayout,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void showConditions(HashMap<String, String[]> map) {
        // The row count equals the number of map keys, one row per key.
        int length = map.size();
        //将主条件，分类进行保存
        initSelectionArrays(length);
        List<String> mainConditions = new ArrayList<String>(length);
        for (String key : map.keySet()) {
            // Inserting at the front reverses the map's iteration order, and the rows follow this
            // reversed list.
            mainConditions.add(0, key);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        TextView mainTextView;
        //遍历 根据条件个数动态生成
        for (int i = 0; i < length; i++) {
            View conditionView = inflater.inflate(R.layout.video_condition_bar, null);
            //主条件
            mainTextView = (TextView) conditionView.findViewById(R.id.type_condition_tip);
            rowLayouts[i] = (LinearLayout) conditionView.findViewById(R.id.type_condition_layout);
            mainTextView.setText(mainConditions.get(i) + "：");
            // Passing i + 1 makes the tag row numbers start at one, matching the value - 1
            // indexing in onClick.
            addOptionItems(i + 1, map.get(mainConditions.get(i)), rowLayouts[i]);
            // Rows after the first get a top margin to space them apart.
            if (i != 0) {
                conditionLayoutParams.topMargin = this.getResources().
                        getDimensionPixelSize(R.dimen.video_list_10);
            }
            // 添加一行电影分类条件的 TextBar
            conditionContainer.addView(conditionView, conditionLayoutParams);
        }
    }

    /**
     * Marks each row's saved value as selected by finding the option whose tag is that row's
     * number and value; null or empty entries are skipped.
     */
    private void restoreSelection(String[] keys) {
        if (keys != null) {
            // The saved array itself replaces selectedValues, so later clicks write into it.
            selectedValues = keys;
        }
        if (keys != null) {
            for (int index = 0; index < keys.length; index++) {
                if (keys[index] != null && !"".equals(keys[index])) {
                    selectedViews[index] = rowLayouts[index]
                            .findViewWithTag((index + 1) + "=" + keys[index]);
                    selectedViews[index].setSelected(true);
                }
            }
        }
    }

    private void refreshContent() {
        // Called only from onRequestFinished, after showConditions has built the rows.
        restoreSelection(queryKeys);
        contentText.setText(classify);
    }

    private void requestConditions() {
        Logger.d("CloudActivity", "mType 的值为 == " + mediaType);
        // Movie conditions are requested when the bundle gave no media type.
        api.getVideoCondition(this, mediaType == null ? "movie" : mediaType);
    }

    /**
     * Selections are reported only once this is set; while it is null, clicks update the screen
     * alone.
     */
    public static void setMovieFilterListener(MetroGridCallback listener) {
        movieFilterListener = listener;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.video_list_fliter_activity);
        selectedTextColor = getResources().getColorStateList(R.color.video_selstr_textcolor);
        contentText = (TextView) findViewById(R.id.select_content_tv);
        conditionContainer = (LinearLayout) findViewById(R.id.video_condition_layout);
        //生成的电影条件栏布局
        conditionLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initData() {
        // initData expects an "extra" bundle; any key missing from it leaves the matching field
        // null.
        Bundle bundle = getIntent().getBundleExtra("extra");
        queryKeys = bundle.getStringArray("querykey");
        classify = bundle.getString("classify");
        mediaType = bundle.getString("mType");
        requestConditions();
    }

    @Override
    public void onClick(View view) {
        // The first part of the tag is the row number, starting at one, and the second part is the
        // option value.
        String[] tagWithValue = view.getTag().toString().split("=");
        int value = Integer.parseInt(tagWithValue[0]);
        String chinese = "";
        String english = "";
        if ("全部".equals(tagWithValue[1])) {
            tagWithValue[1] = "";
        }
        // Example: tag "3=x" gives value 3 and array slot 2.
        View previous = selectedViews[value - 1];
        selectedValues[value - 1] = tagWithValue[1];
        if (previous != null) {
            previous.setSelected(false);
        }
        selectedViews[value - 1] = view;
        selectedViews[value - 1].setSelected(true);
        //拼接已选择的条件
        for (int i = 0; i < selectedValues.length; i++) {
            if (selectedValues[i] != null && !"".equals(selectedValues[i])) {
                chinese += selectedValues[i] + "+";
            }
        }
        // Example: values "a", "", "c" build "a+c+", which becomes english "a+c" for the listener
        // and chinese "a-c" for display; with nothing selected both stay empty.
        if (chinese.endsWith("+")) {
            english = chinese.substring(0, chinese.length() - 1);
            chinese = english.replace("+", "-");
        }
        // The listener receives the selectedValues array itself along with the joined string.
        if (movieFilterListener != null) {
            movieFilterListener.executeMovieFilter(selectedValues, english);
        }
        contentText.setText(chinese);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focused options zoom in and unfocused ones zoom out; fillAfter keeps the final size
        // until the next animation starts.
        Animation scrollAnim;
        if (hasFocus) {
            scrollAnim = AnimationUtil.createZoomInAnim1_2(this);
            scrollAnim.setFillAfter(true);
            view.startAnimation(scrollAnim);
        } else {
            scrollAnim = AnimationUtil.createZoomOutAnim1_2(this);
            scrollAnim.setFillAfter(true);
            view.startAnimation(scrollAnim);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu closes this screen, and the key still goes to the parent handler.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestFinished(Request request, Bundle result) {
        // The parent's handling runs before the conditions are read.
        super.onRequestFinished(request, result);
        Logger.d("CloudActivity", "[getVideoCondition] onRequestFinished");
        if (result != null) {
            Condition condition = result.getParcelable("com.baidu.tv.result.video.condition");
            if (condition != null) {
                HashMap<String, String[]> map = condition.getQuery();
                if (map != null) {
                    // showConditions must run before refreshContent, because the saved selection
                    // is looked up in the rows it builds.
                    showConditions(map);
                    refreshContent();
                } else {
                    Logger.d("CloudActivity", "返回的数据为空");
                }
            }
        }
    }
}
