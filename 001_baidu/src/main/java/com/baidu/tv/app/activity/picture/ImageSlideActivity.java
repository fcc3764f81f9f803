/*
 * Full-screen picture viewer with a thumbnail gallery. initData reads the list, start index,
 * token, category, tag and file path from the intent. With no list but a token, it hides the
 * gallery and loads a thumbnail URL built for filePath; otherwise it drops directories from the
 * list, adjusting the index, and binds the rest to the gallery. While started is true, left and
 * right keys move through the gallery, and enter or center opens AlphaSlideShowActivity at the
 * selected picture. One Handler schedules hiding of the gallery and the tip, and onRequestFinished
 * appends further results.
 */
package com.baidu.tv.app.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.AbsBaseActivity;
import com.baidu.tv.app.adapter.ImageSlideGalleryAdapter;
import com.baidu.tv.app.widgets.staggeredgridview.ScaleImageView;
import com.baidu.tv.cloud.PicCategory;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

/**
 * 图片快速浏览&幻灯片播放控制类
 */
public class ImageSlideActivity extends AbsBaseActivity {

    /**
     * onKeyDown acts on keys only while this is true.
     */
    boolean started = false;

    private String tag;

    private ArrayList<File> files;

    private PicCategory category;
    /**
     * 传进来的picture文件路径
     */
    private String filePath;
    private String path;
    private String accessToken;
    ImageSlideGalleryAdapter adapter;
    /**
     * A single Handler carries both delayed hide tasks, so removeCallbacks on it can cancel
     * whichever one is pending.
     */
    private Handler handler = new Handler();
    protected int browseType;
    /**
     * 隐藏图片列表的任务
     */
    private Runnable hideGalleryTask;
    private Runnable hideTipTask;
    private boolean tipVisible = true;
    /**
     * Offset for the next page request. It starts at the size of the list passed in, and loadMore
     * adds pageSize to it.
     */
    private int pageOffset = 0;
    /**
     * Selected position in files. initData lowers it for each directory removed before it, and
     * onKeyDown refreshes it from the gallery selection.
     */
    private int index;
    private int lastPosition = -1;
    private int pageSize = 50;
    private int totalCount = 0;
    /**
     * Count of directories removed from files in initData; it is passed on as "dirNumber".
     */
    private int dirCount;
    ScaleImageView imageView;

    /**
     * 缩略图列表
     */
    Gallery gallery;

    /**
     * Display options: a stub drawable while loading, for empty URIs and on failure, plus memory
     * and disk caching, RGB_565 bitmaps and a 500 ms fade-in.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.ic_stub)
            .showImageForEmptyUri(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.ic_stub).cacheInMemory().cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(500))
            .build();

    private void showSlideShowTip() {
        /* 一次进入提示 */
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.show_slideshow_tip,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setBackgroundColor(0x64);
        image.setImageResource(R.drawable.slideshowtip);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(R.string.slide_show_tip);
        // The inflated layout is shown as a custom Toast view, centred, for the long duration.
        Toast imageToast = new Toast(getApplicationContext());
        imageToast.setGravity(Gravity.CENTER, 0, 0);
        imageToast.setDuration(Toast.LENGTH_LONG);
        imageToast.setView(layout);
        imageToast.show();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.image_slide_activity);
        imageView = (ScaleImageView) findViewById(R.id.image);
        imageView.setStrokeWidth(5);
        gallery = (Gallery) findViewById(R.id.image_slide_gallery);
        adapter = new ImageSlideGalleryAdapter(this,new ImageSlidePendingListener(this));
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new ImageSlideSelectionListener(this));
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            files = intent.getParcelableArrayListExtra("list");
            if (files != null){
                pageOffset = files.size();
            }

            filePath = intent.getStringExtra("path");

            index = intent.getIntExtra("index", 0);
            accessToken = intent.getStringExtra("access_token");
            // -1 marks a missing category. Any other value is used as an ordinal into
            // PicCategory.values(), so it must be in range.
            int categoryType = intent.getIntExtra("category", -1);
            if (categoryType != -1){
                category = PicCategory.values()[categoryType];
            }

            tag = intent.getStringExtra("tag");

            if (!TextUtils.isEmpty(filePath)){
                path = FileUtil.getPathFromFilepath(filePath);
            }
            // With no list but a token, only a single image is shown. The gallery gets zero height
            // anchored at the bottom left, and the thumbnail for filePath is loaded straight into
            // the image view.
            if (files == null && accessToken != null) {
                RelativeLayout.LayoutParams layoutLp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                layoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                gallery.setLayoutParams(layoutLp);
                String url = ThumbUrlBuilder.getThumbURL(accessToken, filePath, 100, 850, 850);
                ImageLoader.getInstance().displayImage(url, imageView);
                Logger.d("CloudActivity", "mImageList == null && token != null ...");
            } else {
                // This local shadows the field: it walks the list while this.index stays the
                // selected position. The do-while reads files.get(0) before any size check, so
                // files must be non-empty here. After a removal the local is not advanced, because
                // the next element has shifted into the same slot.
                int index = 0;
                do {
                    if (files.get(index).isIsdir()) {
                        files.remove(index);
                        // A removed directory lowers the selected index by one only when it sits
                        // before the selected item. Index 3 with two directories before it becomes 1.
                        if (index < this.index) {
                            --this.index;
                        }
                        ++dirCount;
                    } else {
                        ++index;
                    }
                } while (index < files.size());
                // The gallery selection is set to the index after adjustment, so it matches the
                // list without directories.
                gallery.setSelection(this.index);
                adapter.setList(files);
            }
            // This runs on both branches, so the tip logic also applies when a single image is
            // shown.
            disappearSlideShowTip();
        } else{
            finish();
        }
    }

    /**
     * 隐藏图片列表
     */
    public void disappearGallery() {
        // Any earlier pending hide is cancelled, so repeated calls restart the one-second delay
        // instead of stacking.
        if (hideGalleryTask != null) {
            this.handler.removeCallbacks(hideGalleryTask);
        }
        hideGalleryTask = new HideGalleryRunnable(this);
        this.handler.postDelayed(hideGalleryTask, 1000);
    }

    public void disappearSlideShowTip(){
        if (hideTipTask != null) {
            handler.removeCallbacks(hideTipTask);
        }
        // As in disappearGallery, a pending tip hide is cancelled before the new one is posted.
        hideTipTask = new SlideTipDismissRunnable(this);
        SharedPreferences preferences = getSharedPreferences("imageslideshow",
                Activity.MODE_PRIVATE);
        // The entry count lives in the "imageslideshow" preferences. The tip is shown for counts
        // 0, 1 and 2 and hidden after 3.5 seconds; from the fourth entry on, the hide task is
        // posted with no delay.
        int oldEnterCount = preferences.getInt("enterCount", 0);

        Logger.d("CloudActivity", "enterCount = " + oldEnterCount);

        if (oldEnterCount < 3) {
            handler.postDelayed(hideTipTask, 3500);
            showSlideShowTip();
            oldEnterCount += 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("enterCount", oldEnterCount);
            editor.commit();
        } else {
            handler.postDelayed(hideTipTask, 0);
        }
    }

    protected void loadMore() {
        // This only moves the offset; subclasses issue the actual request before calling it.
        pageOffset += pageSize;
    }


    protected void loadPicStream(){
        // Requests the picture stream for the folder path, using the current token, offset and
        // pageSize, with this activity receiving the callback.
        api.getPicStreamList(AccountManager.getInstance(this).getCurrentToken(),path, pageOffset, pageSize, this);
    }

    protected void loadList(){
        // Same arguments as loadPicStream, but for the folder list request.
        api.getList(AccountManager.getInstance(this).getCurrentToken(), path, pageOffset, pageSize, this);
    }


    /**
     * 左右键切换图片，确定键进入幻灯片播放
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (started) {
            // The selection is read before the key is passed to the gallery, so enter sends the
            // item that was selected when the key arrived.
            index = gallery.getSelectedItemPosition();
            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                    || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                gallery.setVisibility(View.VISIBLE);
                gallery.onKeyDown(keyCode, event);
                int position = gallery.getSelectedItemPosition();
                // If the selection is at, or has just reached, the first item on left or the last
                // item on right, the gallery is scheduled to hide after one second.
                if ((position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                        || (position == gallery.getCount() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    disappearGallery();
                }
            } else if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                Logger.d("CloudActivity", "keyCode = "
                        + keyCode
                        + ",KeyEvent.KEYCODE_ENTER = "
                        + KeyEvent.KEYCODE_ENTER
                        + ",KeyEvent.KEYCODE_DPAD_CENTER = "
                        + KeyEvent.KEYCODE_DPAD_CENTER);
                if (files != null) {
                    Intent intent = new Intent();
                    intent.setClass(ImageSlideActivity.this,AlphaSlideShowActivity.class);
                    // The slide show receives the picture's path, the index after directory
                    // removal, the removed-directory count, the browse type and the whole list.
                    intent.putExtra("path", files.get(index).getPath());
                    intent.putExtra("index", index);
                    intent.putExtra("dirNumber", dirCount);
                    intent.putExtra("browsetype", browseType);
                    intent.putParcelableArrayListExtra("list", files);
                    startActivity(intent);
                }
            }
            Logger.d("CloudActivity",
                    "KeyEvent = " + keyCode
                            + ",mIndex = " + index
                            + ",mGallery.getSelectedItemPosition() = "+gallery.getSelectedItemPosition());
        }

        // Keys are always passed on to the superclass, including those handled above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestFinished(Request request, Bundle extraInfo) {
        super.onRequestFinished(request, extraInfo);
        Logger.d("CloudActivity", "[ImageSlideActivity] onRequestFinished");
        if (extraInfo != null) {
            ArrayList<File> result = extraInfo.getParcelableArrayList("com.baidu.tv.result.list");
            if (result != null && result.size() > 0) {
                // The first non-empty result becomes files itself, and later results are appended
                // to it.
                if(files !=null && files.size() > 0){
                    files.addAll(result);
                }else{
                    files = result;
                }
            }
            // The adapter is refreshed whenever extras are present, even if the result was empty
            // or missing.
            adapter.setList(files);
        }
    }
}
