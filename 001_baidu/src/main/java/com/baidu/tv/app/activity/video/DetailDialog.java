/*
 * Shows a full-screen grid of playback sources for one video and starts playback of the source the
 * user picks. The sources come either from the video's own pipe-separated list or, for episodic
 * videos, from an asynchronous site request answered in onRequestFinished; each source becomes a
 * grid tile tagged with its name. Focusing a tile moves a highlight frame over it and schedules a
 * DelayedClickRunnable that plays that source after three seconds, while a click plays it at once.
 * The shared clicked flag lets only one of these two paths act. Most sources open the in-app
 * player, but one source name goes through PlaySourceFetchTask to an external player, which is
 * downloaded first when it is not installed.
 */
package com.baidu.tv.app.activity.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.cloud.CloudTvImpl;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.video.refactor.VideoPlayActivity;
import com.baidu.tv.app.download.ComponentDownloader;
import com.baidu.tv.app.event.VideoPlayEvent;
import com.baidu.tv.app.util.AnimationUtil;
import com.baidu.tv.app.util.ToastUtil;
import com.baidu.tv.data.model.temp.video.Site;
import com.baidu.tv.data.model.temp.video.Video;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.requestmanager.RequestListener;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * 来源选择弹出对话框。
 */
public class DetailDialog extends DialogFragment 
								  implements View.OnClickListener,
								  			 View.OnFocusChangeListener,
								  			 RequestListener {
	private static final String TAG = "VideoSourcesSelectedFragment";
	
	/**
	 * Shared by every tile icon: the same fallback drawable is shown while loading, for an empty
	 * URI and on failure, and the images are cached both in memory and on disc.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.ic_video_sources_other)
	.showImageForEmptyUri(R.drawable.ic_video_sources_other)
	.showImageOnFail(R.drawable.ic_video_sources_other)
	.cacheInMemory()
	.cacheOnDisc()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; pendingClick is posted to it
	 * and removed from it.
	 */
	private Handler handler = new Handler();

	/**
	 * 延迟播放的Runnable
	 */
	private DelayedClickRunnable pendingClick;
	/**
	 * The highlight frame placed around the focused tile by moveSelectionTo. Its bounds are set by
	 * hand and include the grid's own left and top offset, so it is positioned in the grid's
	 * parent coordinates.
	 */
	private ImageView selectionView;
	/**
	 * 首次获得焦点时延迟执行动画
	 */
	boolean animateOnFocus = true;

	/**
	 * 网格布局
	 */
	private GridLayout gridLayout;

	/**
	 * 当前播放的视频的Video
	 */
	private Video video = null;

	/**
	 * 从哪个地方开始播放的
	 */
	private int startPos = 0;

	/**
	 * 多集中的时候，具体哪一集。
	 */
	int episodeIndex = -1;

	/**
	 * Guards against playing twice: onClick and DelayedClickRunnable each set it before acting,
	 * and it is read and written only through the synchronized accessors.
	 */
	private boolean clicked = false;
	/**
	 * Activity引用
	 */
	Context activity;
	/**
	 * 播放类型
	 */
	private String playType;
	
	/**
	 * Id of the player component download. The dialog cancels it when it is cancelled or
	 * dismissed, and TuziPlayerRequestListener replaces it with the download URL.
	 */
	String downloadId = "";
	
	/**
	 * Places the n-th tile in a 4-column, 3-row grid: column n % 4, row (n / 4) % 3. For n = 5
	 * that gives column 1, row 1; n = 11 gives column 3, row 2. populateSources overwrites the
	 * width and height taken from the dimens.
	 */
	private GridLayout.LayoutParams createItemLayoutParams(int itemIndex) {
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(new ViewGroup.LayoutParams((int) activity.getResources().getDimension(R.dimen.metro_list_item_w), (int) activity.getResources().getDimension(R.dimen.metro_list_item_h)));
		GridLayout.Spec columnSpec = GridLayout.spec(itemIndex % 4, 1, GridLayout.LEFT);
		GridLayout.Spec rowSpec = GridLayout.spec((itemIndex / 4) % 3, 1, GridLayout.TOP);
		layoutParams.columnSpec = columnSpec;
		layoutParams.rowSpec = rowSpec;
		return layoutParams;
	}

	/**
	 * 构建一个Fragment的新实例。
	 */
	private static DetailDialog newInstance(Video video, int startPos, 
			int episodeIndex, String playType) {
		// The arguments go into a Bundle under the same keys that onCreate reads back, so they
		// survive re-creation of the fragment.
		DetailDialog fragment = new DetailDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("video", video);
		bundle.putInt("start_pos", startPos);
		bundle.putInt("e_index", episodeIndex);
		bundle.putString("type", playType);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Frames the given tile with the highlight view, grown by roundSize on every side and shifted
	 * by the grid's offset. Example: a tile at left 100, top 50, size 200x150, in a grid at (40,
	 * 30), with roundSize 8 gives bounds 132, 72, 348, 238. Does nothing before onAttach has set
	 * activity.
	 */
	void moveSelectionTo(View view) {
		if(activity != null) {
			int viewW = view.getWidth();
			int viewH = view.getHeight();
			int viewLeft = view.getLeft();
			int viewTop = view.getTop();
			
			int gridTop = gridLayout.getTop();
			int gridLeft = gridLayout.getLeft();
			
			viewLeft += gridLeft;
			viewTop += gridTop;
			
			int roundSize = (int) activity.getResources().getDimension(R.dimen.metro_list_fragment_sel_radio_size);
			int selectionViewLt = viewLeft - roundSize;
			int selectionViewTp = viewTop - roundSize;
			int selectionViewRt  = viewLeft + viewW + roundSize;
			int selectionViewBm   = viewTop + viewH + roundSize;
			selectionView.layout(selectionViewLt, selectionViewTp, selectionViewRt, selectionViewBm);
			
			Animation animation = AnimationUtil.createZoomIn4MetroList(activity);
			selectionView.startAnimation(animation);
		}
	}
	
	/**
	 * 创建来源Layout
	 */
	private View createSourceItemView(String iconUrl, String sourceTag) {
		View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_video_sources_selected_item, null);
		TextView sourceTxt = (TextView) itemView.findViewById(R.id.txt_source_name);
		ImageView imgSource = (ImageView) itemView.findViewById(R.id.img_source);
		sourceTxt.setText(sourceTag);
		// An empty iconUrl makes the source name itself the image URI. Otherwise iconUrl is a
		// format pattern into which the source name is substituted.
		ImageLoader.getInstance().displayImage(TextUtils.isEmpty(iconUrl) ? sourceTag: String.format(iconUrl, sourceTag), 
				imgSource, displayOptions);
		// The tag carries the source name that onClick and onFocusChange read back to know which
		// source to play.
		itemView.setTag(sourceTag);
		itemView.setOnClickListener(this);
		itemView.setOnFocusChangeListener(this);
		return itemView;
	}

	/**
	 * 根据来源(Tag)，展现来源的列表
	 */
	private void populateSources(String srct, String logoUrl) {
		// Needs both the inflated grid and an attached context, so it does nothing before
		// onCreateView and onAttach.
		if(gridLayout != null && activity != null) {
			int margin = (int) activity.getResources().getDimension(R.dimen.video_sources_selected_grid_layout_item_margin);
			Point displayPoint = FileUtil.getDisplayScreenResolution(activity);
			int leftPadding = gridLayout.getPaddingLeft();
			int rightPadding = gridLayout.getPaddingRight();
			int columnCount = 4;
			// Each tile has a margin on both sides, so 4 columns take 8 margins of horizontal
			// space. Example: a 1920-pixel-wide screen with no padding and margin 10 gives (1920 -
			// 80) / 4 = 460 per tile.
			int jampsW = margin * 2 * columnCount;
			int genW = (displayPoint.x - leftPadding - rightPadding - jampsW) / columnCount;
			
			int rowCount = 3;
			int topPadding = gridLayout.getPaddingTop();
			int bottomPadding = gridLayout.getPaddingBottom();
			int jampsH = margin * 2 * rowCount;
			// Same for height: 1080 pixels with no padding and margin 10 gives (1080 - 60) / 3 =
			// 340.
			int genH = (displayPoint.y - topPadding - bottomPadding - jampsH) / rowCount;
			
			if(!TextUtils.isEmpty(srct)) {
				String[] split = srct.split("\\|");
				int showSiteCount = 0;
				// Reads at most the first 12 tokens, matching the 4 x 3 grid. Empty tokens still
				// use up one of the 12 but take no cell, because only showSiteCount advances the
				// cell position; "a||b" yields two tiles, in cells 0 and 1.
				for (int i = 0; i < Math.min(split.length, 12); i++) {
					String sourceText = split[i];
					if(!TextUtils.isEmpty(sourceText)) {
						GridLayout.LayoutParams layoutParams = createItemLayoutParams(showSiteCount++);
						layoutParams.width = genW;
						layoutParams.height = genH;
	
						layoutParams.setMargins(margin, margin, margin, margin);
						View itemView = createSourceItemView(logoUrl, sourceText);
						gridLayout.addView(itemView, layoutParams);
					}
				}
			}
		}
	}

	/**
	 * 播放来源
	 */
	void handleSourceClick(String site) {
		// This one source name goes through the external player: the play record is stored first,
		// then its page list is fetched asynchronously, and the dialog stays open until that task
		// resolves. Any other name opens the in-app player at once and closes the dialog.
		if("tuziv".equals(site)) {
				uploadPlayRecord();
				fetchPlaySources(video.getSid(), site);
		} else {
			startVideoPlayer(site);
			dismiss();
		}
	}

	public void cancelDownloadDialog(Context aty, String downloadId) {
		ComponentDownloader.getInstance(aty).cancelDownload(downloadId);
	}

	/**
	 * 启动兔子播放器
	 */
	private void launchTuziPlayer(String sniffer) {
		// Takes vid as the text between "vid=" and "&num=", and num as everything after "&num=".
		// Example: "...vid=abc&num=4" gives vid "abc" and num "4". Any exception while slicing
		// abandons the launch and leaves the dialog open.
		if(!isDetached()) {
			int vidIndex;
			String vid, num;
			try {
				vidIndex = sniffer.indexOf("vid=");
				vidIndex += "vid=".length();
				int numIndex = sniffer.indexOf("&num=");
				vid = sniffer.substring(vidIndex, numIndex);
				
				int numIdx = sniffer.indexOf("&num=");
				numIdx += "&num=".length();
				num = sniffer.substring(numIdx);
			} catch (Exception e) {
				return;
			}
	
			// Both values go to the external player's activity as extras, using an explicit
			// component. The dialog closes only when a host activity is available to start it.
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			Uri mCurrentUri = Uri.parse(""); 
			intent.setDataAndType(mCurrentUri, "video/*");  
			intent.putExtra("media_vid", vid);
			intent.putExtra("media_num", num);
			ComponentName componentName = new ComponentName("cn.riverrun.tplayer", "cn.riverrun.tplayer.activity.VideoPlayerActivity");
			intent.setComponent(componentName);
			if(getActivity() != null) {
				getActivity().startActivity(intent);
				dismiss();
			}
		}
	}
	
	/**
	 * 抓取当前视频的来源信息。
	 */
	private void fetchPlaySources(String sid, String site) {
		new PlaySourceFetchTask(this, sid, site).execute();
	}

	/**
	 * 启动播放器。
	 */
	private void startVideoPlayer(String site) {
		// Needs the video argument, an attached context and a fragment that is not detached;
		// without them nothing happens and the dialog stays open.
		if(video != null && activity != null && !isDetached()) {
			Intent intent = new Intent();
			
			String episode = video.getEpisode();
			Bundle bundle = new Bundle();
			bundle.putString("sid", video.getSid());
			// Media 2 marks a video without an episode and 3 an episodic one. A negative start
			// position is sent as 0.
			bundle.putInt("media", (TextUtils.isEmpty(episode) ? 2 : 3));
			bundle.putString("title", video.getTitle());
			bundle.putInt("start_pos", (startPos < 0 ? 0 : startPos)); 
			// A single video always passes episode index -1 and no play type.
			if(TextUtils.isEmpty(episode)) {
				bundle.putInt("e_index", -1);
			} else {
				bundle.putInt("e_index", episodeIndex);
				bundle.putString("type", playType);
			}
			bundle.putString("site", site);
			intent.setClass(activity, VideoPlayActivity.class);
			// VideoPlayActivity receives all of these values nested in one Bundle under the
			// "extra" key.
			intent.putExtra("extra", bundle);
			if(getActivity() != null){
				getActivity().startActivity(intent);
				dismiss();
			}
		}
	}
	
	@Override
	public void dismiss() {
		// Skipped entirely while the host is finishing. The super call runs only when the dialog
		// is showing and the fragment is resumed, and any exception it throws is swallowed.
		if(getActivity() != null && !getActivity().isFinishing()) {
			if(getDialog() != null && getDialog().isShowing() && isResumed()){
				try{
					super.dismiss();
				}catch(Exception e){
				}
			}
			// When the host is the episode-selection activity, closing the dialog also finishes
			// that activity.
			if(getActivity() instanceof VideoDetailSelectEpisodeActivity){
				getActivity().finish();
			}
		}
	}
	
	public synchronized boolean isClicked() {
		return clicked;
	}

	/**
	 * 检测兔子播放器是否已安装
	 */
	private boolean isTuziPlayerInstalled(Context ctx) {
		Logger.d(TAG, "checkTuziPlayer()");
		if(ctx != null) {
			PackageInfo pkgInfo = null;
			try {
				// A package that is not installed makes this call throw, which leaves pkgInfo
				// null, so the method returns false; a null context also returns false.
				pkgInfo = ctx.getPackageManager().getPackageInfo("cn.riverrun.tplayer", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(pkgInfo != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 播放视频
	 */
	final void openPlayer(String link, String sniffer) {
		// If the player is installed, it is launched directly with the sniffer. Otherwise the
		// component's download URL is requested; TuziPlayerRequestListener answers that request
		// and starts the download, and InstallCallback dismisses the dialog once installation
		// begins.
		if(activity != null) {
			if(isTuziPlayerInstalled(activity)) {
				launchTuziPlayer(sniffer);
			} else {
				CloudTvImpl.getInstance(activity).getComponentDownloadUrl("tuzi-player", 0 + "", downloadListener);
			}
		}
	}

	/**
	 * One listener instance handles every download-URL request made by openPlayer.
	 */
	private RequestListener downloadListener = new TuziPlayerRequestListener(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here because most methods return early while this is still null.
		this.activity = activity;
	}

	public synchronized void setClicked(boolean c) {
		clicked = c;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Stops any scheduled auto-play and asks the downloader to cancel the stored download id.
		if(pendingClick != null) {
			handler.removeCallbacks(pendingClick);
			pendingClick = null;
		}
		if(activity != null && downloadId != null) {
			cancelDownloadDialog(activity, downloadId);
		}
		super.onCancel(dialog);
	}
	
	@Override
	public void onClick(View view) {
		// Ignored once a tile or the delayed runnable has already acted. The pending auto-play is
		// removed so the same choice cannot fire again three seconds later, and a view without a
		// String tag only closes the dialog.
		if(view != null && !isClicked()) {
			setClicked(true);
			if(pendingClick != null) {
				handler.removeCallbacks(pendingClick);
				pendingClick = null;
			}
			Object source = view.getTag();
			if(source instanceof String) {
				String sourceTag = (String) source;
				handleSourceClick(sourceTag);
			} else {
				dismiss();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the values that newInstance stored; a missing episode index falls back to -1.
		Bundle args = getArguments();
		if (args != null) {
			video = args.getParcelable("video");
			startPos = args.getInt("start_pos");
			episodeIndex = args.getInt("e_index", -1);
			playType = args.getString("type");
		}

		int dialogStyle = DialogFragment.STYLE_NO_FRAME;
		setStyle(dialogStyle, R.style.DialogStyleVideoSourcesSelected);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_video_sources_selected, container, false);
		gridLayout = (GridLayout) rootView.findViewById(R.id.grid_layout);
		selectionView = (ImageView) rootView.findViewById(R.id.grid_sel_view);
		
		// A single video carries its source list and logo pattern directly. An episodic one
		// fetches them for the chosen episode, with this fragment as listener, so the grid is
		// filled later in onRequestFinished; with no video the grid stays empty.
		if(video != null) {
			if(TextUtils.isEmpty(video.getEpisode())) {
				populateSources(video.getSrct(), video.getLogo());
			} else { // 电视剧，有多个视频来源
				if(activity != null) {
					CloudTvImpl.getInstance(activity).getVideoSite(video.getSid(), episodeIndex, this);
				}
			}
		}
		return rootView;

	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Same cleanup as onCancel, so the timer and the download are stopped whichever way the
		// dialog closes.
		if(pendingClick != null) {
			handler.removeCallbacks(pendingClick);
			pendingClick = null;
		}
		if(activity != null && downloadId != null) {
			cancelDownloadDialog(activity, downloadId);
		}
		super.onDismiss(dialog);
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(view != null && activity != null) {
			if (hasFocus) {
				// Each new focus restarts the three-second auto-play timer for the focused tile,
				// so a tile plays only after focus has rested on it for three seconds.
				if(pendingClick != null) {
					handler.removeCallbacks(pendingClick);
					pendingClick = null;
				}
				Object source = view.getTag();
				if(source instanceof String) {
					String sourceTag = (String) source;
					pendingClick = new DelayedClickRunnable(this, sourceTag);
					handler.postDelayed(pendingClick, 3000L);
				}
				
				final Animation animation = AnimationUtil.createZoomIn4MetroList(activity);
				// The first focus is animated after 200 ms through FocusAnimationRunnable, which
				// then clears animateOnFocus; later focus changes animate at once.
				if(animateOnFocus){
					view.postDelayed(new FocusAnimationRunnable(this, view, animation), 200);
				} else{
					moveSelectionTo(view);
					view.startAnimation(animation);
					// Keeps the enlarged tile drawn above its neighbours.
					view.bringToFront();
				}
			} else {
				// Losing focus shrinks both the highlight frame and the tile. The pending timer is
				// replaced only when another tile gains focus.
				Animation animation = AnimationUtil.createZoomOut4MetroList(activity);
				animateZoomOut();
				view.startAnimation(animation);
			}
		}
	}
	
	private void animateZoomOut() {
		if(activity != null) {
			Animation animation = AnimationUtil.createZoomOut4MetroList(activity);
			selectionView.startAnimation(animation);
		}
	}
	
	/**
	 * 上传播放记录
	 */
	private void uploadPlayRecord() {
		Logger.d(TAG, "uploadPlayRecording()");
		if(activity != null) {
			// Posts a VideoPlayEvent on the default EventBus and stores the history entry, both
			// with a negative start position clamped to 0.
			EventBus.getDefault().post(new VideoPlayEvent(this.episodeIndex, this.startPos < 0? 0 : this.startPos));
			CloudTvImpl.getInstance(activity).addVideoHistory(
					AccountManager.getInstance(activity).getCurrentToken(), 
					AccountManager.getInstance(activity).getCurrentTVID(), 
					null, 
					video.getSid(), 
					episodeIndex, 
					"",
					this.startPos < 0? 0 : this.startPos,
					0);
		}
	}
	
	@Override
	public void onRequestConnectionError(Request req, int statusCode) {
		showProgressBar(false);
	}

	@Override
	public void onRequestCustomError(Request req, Bundle bundle) {
		showProgressBar(false);
	}

	@Override
	public void onRequestDataError(Request req) {
		showProgressBar(false);
	}

	@Override
	public void onRequestFinished(Request req, Bundle bundle) {
		// Answer to the episodic site request from onCreateView. A Site with a non-empty source
		// list fills the grid and moves focus into it; a missing bundle, a missing Site or an
		// empty list shows the no-site toast.
		showProgressBar(false);
		if(bundle != null && activity != null) {
			Site siteInfo = bundle.getParcelable("com.baidu.tv.result.video.site");
			if(siteInfo != null && video != null && !TextUtils.isEmpty(siteInfo.getSrct())) {
				populateSources(siteInfo.getSrct(), siteInfo.getLogo());
				gridLayout.requestFocus();
			} else {
				if(activity != null) {
					ToastUtil.makeText(activity, R.string.no_site_play);
				}
			}
			return;
		}
		if(activity != null) {
			ToastUtil.makeText(activity, R.string.no_site_play);
		}
	}

	@Override
	public void onRequestStarted() {
		showProgressBar(true);
	}
	
	@SuppressWarnings("static-access")
	public static void show(FragmentActivity parent, Video video, int startPos, int episodeIndex, String playType) {
		// 防止多次显示
		FragmentManager fm = parent.getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag(TAG);
		if (prev != null) {
			mFragmentTransaction.remove(prev);
		}
		mFragmentTransaction.commit();
		
		DetailDialog newInstance = newInstance(video, startPos, episodeIndex, playType);
		newInstance.show(fm, TAG);
	}
	
	public void showDownloadDialog(Context aty, String appName, int appType, 
			String downloadUrl, String identifier, String appVersion, String md5) {
		// The InstallCallback dismisses this dialog when installation starts.
		ComponentDownloader.getInstance(aty).doDownload(downloadUrl, appName, appVersion, md5, new InstallCallback(this));
	}
	
	public void showProgressBar(boolean b) {
	}
}
