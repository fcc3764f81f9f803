/*
 * Builds the account tab (tab 4) from six fixed metro items made by the item factory, not from
 * home page data. onCreateView lets the base class create metroView, adds the items, then calls
 * updateView. updateView asks the api for the current TV's storage quota and fills in the
 * unread-message line. The quota reply comes back in onRequestFinished, which writes the storage
 * and favourite figures into the progress bars and text views found inside the items, then shows
 * the current user's avatar and nickname. Every updater does nothing while metroView is null.
 */
package com.baidu.tv.app.activity.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tv.account.AccountManager;
import com.baidu.tv.account.UserInfo;
import com.baidu.tv.app.R;
import com.baidu.tv.app.activity.LauncherActivity;
import com.baidu.tv.app.activity.fragments.factory.MetroItemFactory;
import com.baidu.tv.app.widgets.metroui.item.MetroItem;
import com.baidu.tv.data.db.green.MessageStore;
import com.baidu.tv.data.model.Quota;
import com.baidu.tv.data.model.temp.HomePageItem;
import com.baidu.tv.requestmanager.Request;
import com.baidu.tv.util.FileUtil;
import com.baidu.tv.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AccountFragment extends MetroFragment {

	public AccountFragment() {

	}

	/**
	 * Only this constructor sets launcher and api; the no-arg one leaves both null, and updateView
	 * then skips its work.
	 */
	public AccountFragment(LauncherActivity launcher) {
		super(launcher);
	}

	/**
	 * This fragment is passed as the listener, so the reply reaches onRequestFinished below; the
	 * quota asked for is that of the TV id the account manager holds as current.
	 */
	private void requestQuota() {
		String tvid = AccountManager.getInstance(launcher).getCurrentTVID();
		api.getQuota(null, tvid, this);
	}

	/**
	 * The items are added in a fixed order, account first and about last; bindData2Views adds
	 * nothing of its own, so this is where the tab gets its items.
	 */
	public void addViews() {
		if (getLauncher() != null) {

			if (metroView != null) {
				// Tab 4 gives the view id 1000004; each tab adds its own number to the same base,
				// so the ids stay distinct.
				metroView.setId((getTab()) + 1000000);
			}

			// 账号管理
			MetroItem homeViewItem6 = MetroItemFactory.getInstance(getLauncher())
					.createAccountView(getLauncher(), this);
			metroView.addMetroItem(homeViewItem6);
			// 系统更新
			MetroItem homeViewItem7 = MetroItemFactory.getInstance(getLauncher())
					.createUpdateView();
			metroView.addMetroItem(homeViewItem7);
			// 清除缓存
			metroView
					.addMetroItem(MetroItemFactory.getInstance(getLauncher())
							.createClearView());

			// 意见反馈
			metroView.addMetroItem(MetroItemFactory.getInstance(getLauncher())
					.createCommentView());
			// 消息中心
			metroView.addMetroItem(MetroItemFactory.getInstance(getLauncher())
					.createMessageView());
			// 关于
			metroView.addMetroItem(MetroItemFactory.getInstance(getLauncher())
					.createAboutView());

			Log.i("ww", "debug: false");
			Log.i("ww", "canLog: " + Logger.canLog(0));

		}
	}

	@Override
	public void bindData2Views(ArrayList<HomePageItem> data) {
		super.bindData2Views(data);

	}

	public void clearViews() {
		metroView.removeAllViews();
	}

	@Override
	public int getTab() {
		return 4;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Items must be in place before updateView, because its updaters look up views inside
		// them.
		addViews();
		updateView();
		return metroView;
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {

		// 更新存储空间显示
		if (resultData != null && metroView != null) {
			// With no quota in the bundle, the method returns before the avatar and nickname are
			// touched.
			final Quota quota = resultData
					.getParcelable("com.baidu.tv.extra.quota");
			// 如果存储空间返回数据为null，则直接返回
			if (quota == null) {
				return;
			} else {
				// For used 512 and total 2048, the storage bar is set to 100*512/2048 = 25.
				updateQuotaInfo(quota.used, quota.total);
				updateFavInfo(quota.favUsed, quota.favTotal);
			}
			ImageView portrait = (ImageView) metroView
					.findViewById(R.id.metro_item_avatar);
			TextView nickname = (TextView) metroView
					.findViewById(R.id.metro_item_nickname);
			// Both views come from the account item, and nothing changes if either is missing;
			// unlike the base class, this override does not pass the reply on to the launcher.
			if (portrait != null && nickname != null) {
				UserInfo info = AccountManager.getInstance(getActivity())
						.getCurrentUser();
				if (info != null) {
					ImageLoader
							.getInstance()
							.displayImage(
									"http://img.example/sys/portrait/item/"
											+ info.getPortrait(), portrait);
					nickname.setText(info.getNickname());
				} else {
					// With no signed-in user, the avatar is cleared and the nickname shows the
					// not-logged-in text.
					portrait.setImageBitmap(null);
					nickname
							.setText("未登录");
				}
			}
		}

	}

	public void updateFavInfo(int usedValue, int totalValue) {
		if (metroView != null) {
			TextView quotaInfo = (TextView) metroView
					.findViewById(R.id.metro_item_account_fav_quota);
			ProgressBar bar = (ProgressBar) metroView
					.findViewById(R.id.metro_item_account_progressbar_fav);
			if (quotaInfo != null && bar != null) {
				// A zero total resets the bar without dividing; for 3 used of 20, the text reads
				// 3/20 and the bar gets 3*100/20 = 15.
				if (totalValue == 0) {
					bar.setProgress(0);
				} else {
					quotaInfo.setText(usedValue + "/" + totalValue + "条");
					int progress = usedValue * 100 / totalValue;
					bar.setProgress(progress);
				}
			}
		}
	}

	public void updateMessage() {

		if (metroView != null) {
			TextView messageNum = (TextView) metroView
					.findViewWithTag("messagebox");
			if (messageNum != null) {
				// The count is read from the message store on every call, so calling this again
				// shows the current number.
				int unreadCount = MessageStore.getUnreadCount(launcher);
				messageNum.setText("您有" + unreadCount + "条未读消息");
			}
		}
	}

	/**
	 * 更新存储空间资料
	 * 
	 * @param usedValue
	 *            用户使用的存储空间值
	 * @param totalValue
	 *            用户存储空间总空间大小
	 */
	public void updateQuotaInfo(long usedValue, long totalValue) {
		if (metroView != null) {
			TextView quotaInfo = (TextView) metroView
					.findViewById(R.id.metro_item_account_quota);
			ProgressBar bar = (ProgressBar) metroView
					.findViewById(R.id.metro_item_account_progressbar);
			if (quotaInfo != null && bar != null) {
				// A zero total clears both bar and text instead of dividing; otherwise both sizes
				// go through FileUtil.convertStorage, and the percentage is worked in long
				// arithmetic before the cast.
				if (0 == totalValue) {
					bar.setProgress(0);
					quotaInfo.setText("");
				} else {
					quotaInfo.setText(FileUtil.convertStorage(usedValue) + "/"
							+ FileUtil.convertStorage(totalValue));
					int progress = (int) (100 * usedValue / totalValue);
					bar.setProgress(progress);
				}
			}

		}
	}

	@Override
	public void updateView() {
		Logger.i("Fragment", getClass().getSimpleName() + " updateView()");
		// metroView exists only after onCreateView, and api only when the launcher constructor was
		// used.
		if (metroView != null && api != null) {
			requestQuota();
			updateMessage();
		}
	}

}
