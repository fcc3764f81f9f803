/*
 * Runs a photo slideshow that cross-fades between two image views held by SlideShowActivity.
 * onCreate loads the current picture into imageView1 and the next one into imageView2. onResume
 * starts a repeating timer task and takes a wake lock, and onPause cancels the task and releases
 * the lock. showNextImage hides the outgoing view and reloads it with the picture two places
 * ahead. Near the end of the list it asks for more entries in pages of 50, and onRequestFinished
 * appends them to files.
 */
package com.baidu.tv.app.activity.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.app.R;
import com.baidu.tv.app.adapter.base.PendingDataListener;
import com.baidu.tv.data.model.temp.pcs.File;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.cloud.ThumbUrlBuilder;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;

public class AlphaSlideShowActivity extends SlideShowActivity {

    private final String tag = "AlphaSlideShowActivity";

    private final int intervalMs = 3000;
    private final int fadeDurationMs = 200;
    private final int preloadCount = 15;

    private final int imageWidth = 850;
	private final int imageHeight = 850;

    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;

    /**
     * Holds the offset of the next page of entries. onCreate sets it to the number of files
     * already held, and advanceLoadPos raises it by loadLimit.
     */
    private int loadStartPos = 0;
	private int loadLimit = 50;

	// 持有WakeLock
    private PowerManager.WakeLock wakeLock;

    /**
     * The handler is created while the activity is constructed on the main thread, so work posted
     * to it runs there and not on the timer thread.
     */
    final Handler handler = new AlphaSlideShowHandler(this);
    private Timer slideTimer;
    SlideShowTimerTask slideTask;
    int pendingIndex = 0;
    int slideIndex = 0;
    boolean paused = false;
    boolean autoAdvance = true;
    /**
     * Selects which of the two image views is the outgoing one, both in the fade methods and in
     * showNextImage.
     */
    boolean firstViewActive = true;

	protected void advanceLoadPos() {
		this.loadStartPos+=loadLimit;
	}

	protected void loadPicStreamList() {
		// The server offset adds dirNumber to loadStartPos. For example, 30 files held with
		// dirNumber 5 asks for 50 entries starting at 35.
		api.getPicStreamList(AccountManager.getInstance(this).getCurrentToken(), path,loadStartPos+dirNumber,loadLimit,this);
		Logger.d(tag, "mPath = " + path+",mLoadStartPos = "+loadStartPos+",mLoadLimit = "+loadLimit);
	}

	protected void loadList() {
		api.getList(AccountManager.getInstance(this).getCurrentToken(), path,loadStartPos+dirNumber,loadLimit,this);
		Logger.d(tag, "mPath = " + path+",mLoadStartPos = "+loadStartPos+",mLoadLimit = "+loadLimit);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Images use memory and disk caching with RGB_565 bitmaps, which take half the memory of
        // ARGB_8888. A stub shows while loading or for an empty URL, and a separate image shows on
        // failure.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub) // image连接地址为空时
                .showImageOnFail(R.drawable.ic_empty) // image加载失败
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        loadStartPos = files.size();
        String newURL = ThumbUrlBuilder.getThumbURL(
                AccountManager.getInstance(this).getCurrentToken(),
                files.get(index).getPath(),100,imageWidth, imageHeight);
        ImageLoader.getInstance().displayImage(newURL, imageView1, displayOptions);
        Logger.d("AlphaSlideShowActivity","mCurrentPicture = "+ index+",mImageList.size() = "+files.size()+",url  = "+newURL+",mImageList.get(mCurrentPicture).getPath() = "+files.get(index).getPath());
        // The next picture is preloaded only if one exists, so starting on the last file leaves
        // imageView2 unloaded here.
        if(index+1<files.size()) {
            newURL = ThumbUrlBuilder.getThumbURL(
                    AccountManager.getInstance(this).getCurrentToken(),
                    files.get(index+1).getPath(),100,imageWidth, imageHeight);
            ImageLoader.getInstance().displayImage(newURL, imageView2, displayOptions);
        }

        // A daemon timer, so its thread does not keep the process alive.
        slideTimer = new Timer(true);
    }

    @Override
	protected void initView() {
    	
    }

	@Override
	protected void initData() {
		
	}

    @Override
    protected void onResume() {
        super.onResume();
        slideIndex = index - 1;

        if (slideTimer != null) {
            if (slideTask != null) {
                // Any earlier task is cancelled first so a repeated resume does not leave two
                // tasks running. The new task runs at once and then every fadeDurationMs (200 ms).
                slideTask.cancel();
            }
            slideTask = new SlideShowTimerTask(this);
            slideTimer.schedule(slideTask, 0, fadeDurationMs);
        }

        acquireWakeLock();
    }

    @Override
    protected void onPause() {
        // TimerTask.cancel returns true only if it stopped a scheduled run, and only then is the
        // field cleared. onResume cancels whatever task is left.
        if (slideTask.cancel()) {
            slideTask = null;
        }

        wakeLock.release();
        super.onPause();
    }

    private void acquireWakeLock() {
        // Keep the screen and the CPU on
        PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen bright and the CPU running during the show. Each resume
        // replaces the field with a new lock, and that lock is the one onPause releases.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, tag);
        wakeLock.acquire();
    }

    /**
     * Fades out imageView1 while firstViewActive is true, otherwise imageView2. setFillAfter keeps
     * the faded state after the animation ends.
     */
    final void animateOutCurrent() {
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.slideshow_fadeout);
        anim.setFillAfter(true);
        anim.setAnimationListener(new AlphaSlideAnimationListener(this));
        if (firstViewActive) {
            imageView1.startAnimation(anim);
        } else {
            imageView2.startAnimation(anim);
        }
    }

    final void animateInCurrent() {
        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.slideshow_fadein);
        anim.setFillAfter(true);
        anim.setAnimationListener(new SlideShowAnimationListener(this));
        if (firstViewActive) {
            imageView2.startAnimation(anim);
        } else {
            imageView1.startAnimation(anim);
        }
    }

    final void showNextImage() {

        // Stops the show when slideIndex + 2 would be past the last file. For example, with 10
        // files, slideIndex 8 cancels the task and finishes the activity.
        if(slideIndex>files.size()-3){
            slideTask.cancel();
            this.finish();
            return;
        }

        // At the last valid slot (slideIndex 7 of 10, loading file 9), more data is requested so
        // new entries can arrive before the next step.
        if (slideIndex == files.size() - 3) {
            pendingDataListener.doPendingData(0);
        }

        String litemapURL = ThumbUrlBuilder.getThumbURL(
                accessToken,
                files.get(slideIndex + 2).getPath(),100,imageWidth, imageHeight);
        Logger.d(tag, "flag = " + slideIndex + ",url  = "
                + litemapURL + ",mImageList.get(flag).getPath() = "
                + files.get(slideIndex).getPath() +",IMAGEVIEW = "+imageView1.getWidth());
        // The outgoing view is hidden while the picture two places ahead loads into it.
        if (firstViewActive) {
            imageView1.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(litemapURL, imageView1,
                    displayOptions);
        } else {
            imageView2.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(litemapURL, imageView2,
                    displayOptions);
        }

    }

    private PendingDataListener pendingDataListener = new SlideShowTypeListener(
            this);

	
	@Override
	public void onRequestFinished(Request request, Bundle result) {
		super.onRequestFinished(request, result);

		Logger.d("AlphaSlideShowActivity","[ImageSlideActivity] onRequestFinished");
		if (result != null) {
			ArrayList<File> fileList = result
					.getParcelableArrayList("com.baidu.tv.result.list");
			if (fileList != null && fileList.size() > 0) {

				// New entries are appended to the existing list. When none are held yet, the
				// received list becomes files.
				if (files != null && files.size() > 0) {
					files.addAll(fileList);
				} else {
					files = fileList;
				}

			}
			Logger.d("AlphaSlideShowActivity","[ImageSlideActivity] onRequestFinished mImageList.size() = "
					+ files.size());
		}
	}
}
