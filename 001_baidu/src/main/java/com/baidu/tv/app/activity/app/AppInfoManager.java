/*
 * Keeps one shared cache of launchable installed apps: a list plus a map keyed by package name,
 * both holding the same InstallAppInfo objects and guarded by lock. initInstallApp rebuilds the
 * cache from a launcher query. After that, onPackageAdded and onPackageRemoved patch it from
 * package events and pass each event on to the registered PackageObservers. Favorites are read and
 * written through AppFavoriteStore. The same object also launches and uninstalls apps and shows or
 * hides the bottom action bar for a selected package, while appFrom tells click handling whether a
 * tile opens its app or brings up that bar.
 */
package com.baidu.tv.app.activity.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tv.app.R;
import com.baidu.tv.data.db.green.AppFavoriteStore;
import com.baidu.tv.data.model.temp.app.InstallAppInfo;
import com.baidu.tv.util.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppInfoManager {

	/**
	 * Created on the first getInstance call and kept for the process; it holds the Context from
	 * that first call.
	 */
	public static AppInfoManager instance;
	/**
	 * Private so that instances come only from getInstance; the map starts with room for 50
	 * entries.
	 */
	private AppInfoManager(Context context) {
		super();
		this.context = context; 
		this.observers = new LinkedList<PackageObserver>();
		this.installedApps = new ArrayList<InstallAppInfo>();
		this.appCache = new Hashtable<String, InstallAppInfo>(50);
		this.initialized = new AtomicBoolean(false);
		this.lock = new Object();
	}
	private Context context;

	/**
	 * Supplied from outside through setBottomView; showBottomView and hidenBottomView do nothing
	 * while it is null.
	 */
	private RelativeLayout bottomView;//底部的view
	public void setBottomView(RelativeLayout bottomView) {
		this.bottomView = bottomView;
	}

	/**
	 * Set to true at the end of initInstallApp; addInstalledPackage and removePackage also use
	 * this object as their monitor.
	 */
	private AtomicBoolean initialized;
	
	/**
	 * Guarded by synchronizing on the list itself in register, unregister and both notify methods.
	 */
	private List<PackageObserver> observers;
	
	/**
	 * Monitor for installedApps and appCache in addToCache, removeFromCache and initInstallApp.
	 */
	private Object lock;
	
	private Map<String,InstallAppInfo> appCache;
	private List<InstallAppInfo> installedApps;//已安装的软件列表
	/**
	 * Read by AppItemClickListener, where 1 opens the tapped app and 2 shows the bottom bar.
	 */
	private int appFrom;//应用的来源，已安装的应用，收藏的应用
	/**
	 * Holds whatever removeCachedPackage last looked up, including null when the package was not
	 * cached.
	 */
	private InstallAppInfo currentRemoveApp;
	
	
	
	/**
	 * 获取PackageInfo
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	private PackageInfo queryPackageInfo(Context context, String packageName) {
		// Stays null when context is null or the package is unknown; the NameNotFoundException is
		// only logged.
		PackageInfo pi = null;

		if (context != null) {
			PackageManager pm = context.getPackageManager();

			try {
				// GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
				// data.
				pi = pm.getPackageInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (NameNotFoundException e) {
				Logger.e("AppManager", "" + e);
			}
		}

		return pi;
	}

	/**
	 * 排除packageName集合
	 * @return
	 */
	private List<String> getExcludedPackages() {
		// A new list is built on each call, and only initInstallApp checks it, so packages
		// arriving later through onPackageAdded are not filtered by it.
		List<String> excludedPackages = new ArrayList<String>();
		excludedPackages.add("com.android.settings");//设置
	    excludedPackages.add("com.android.music");//音乐
		excludedPackages.add("com.android.contacts");//联系人
		excludedPackages.add("com.android.email");//电子邮件
		excludedPackages.add("com.google.android.gms");//GMS
		excludedPackages.add("com.android.providers.downloads.ui");//下载管理
		excludedPackages.add("com.android.quicksearchbox");//查找
		excludedPackages.add("com.softwinner.TvdFileManager");//文件管理器
		excludedPackages.add("com.android.calculator2");//计算器
		excludedPackages.add("com.android.calendar");//日历
		excludedPackages.add("com.android.deskclock");//时钟
		excludedPackages.add("com.android.gallery3d");//相册
		excludedPackages.add("com.android.browser");//浏览器
		return excludedPackages;
	}
	
	
	
	/**
	 * 通知观察者package加入或更新
	 * 
	 * @param pi
	 * @param replacing
	 */
	private void notifyPackageAdded(PackageInfo pi, boolean replacing) {
		// Callbacks run while the list's monitor is held; an observer that registers or
		// unregisters inside its callback changes the LinkedList during iteration, which fails
		// with ConcurrentModificationException.
		synchronized (observers) {
			for (PackageObserver observer : observers) {
				observer.onPackageAdded(pi, replacing);
			}
		}
	}
	
	/**
	 * @param pm
	 */
	private void addInstalledPackage(PackageInfo pi, boolean replacing,PackageManager pm) {
		InstallAppInfo installApp = InstallAppInfo.fromPackageInfo(pi, pm);
		synchronized (initialized) {
			addToCache(installApp, replacing);
		}
	}

	/**
	 * 删除收藏的数据库信息
	 * @param packageName
	 */
	private void removePackage(String packageName){
		// If the package is a favorite, its record is updated from a new InstallAppInfo whose only
		// field set is the old favIndex, so the slot position is kept and none of the removed
		// app's other fields are copied.
		InstallAppInfo newFav = AppFavoriteStore.find(context, packageName);
		if(null != newFav){
			InstallAppInfo app = new InstallAppInfo();
			app.setFavIndex(newFav.getFavIndex());
			AppFavoriteStore.update(context,InstallAppInfo.install2Favorite(app));
		}
		synchronized (initialized) {
			removeCachedPackage(packageName);
		}
	}
	
	/**
	 * 通知观察者packagename被删除
	 * 
	 * @param packageName
	 * @param replacing
	 */
	private void notifyPackageRemoved(String packageName, boolean replacing) {
		synchronized (observers) {
			for (PackageObserver observer : observers) {
				observer.onPackageRemoved(packageName, replacing);
			}
		}
	}
	
	/**
	 * 判断是否第三方应用
	 * 
	 * @param pi
	 * @return
	 */
	private boolean isThirdParty(PackageInfo pi) {

		// True for non-system apps and for system apps that have been updated. For example, a
		// preinstalled app with only FLAG_SYSTEM gives false, and it gives true once
		// FLAG_UPDATED_SYSTEM_APP is also set. A null PackageInfo or applicationInfo gives false.
		return pi != null && pi.applicationInfo != null
				&& (((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) || ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0));
	}
	
	/**
	 * 从缓存中移除installApp实例
	 * 
	 * param appItem
	 * @return
	 */
	private boolean removeFromCache( InstallAppInfo appItem) {
		synchronized (lock) {
			if (!installedApps.remove(appItem)) {
				installedApps.remove(appItem);
			}

			// The map is keyed by package name, so the key comes from the item rather than the
			// caller.
			appCache.remove(appItem.getPackageName());

			return true;
		}
	}
	
	/**
	 * @param appItem
	 *            to be added
	 * @return
	 */
	private boolean addToCache(InstallAppInfo appItem, boolean replacing) {
		synchronized (lock) {
			// A null item or package name is logged and rejected with false, and the cache is left
			// unchanged.
			if (appItem == null) {
				Logger.w("AppManger", "App item to add cannot be null!");
				return false;
			}

			String packageName = appItem.getPackageName();
			if (packageName == null) {
				Logger.w("AppManger", "Package name of app item to add cannot be null!");
				return false;
			}
			// The same package at the same versionCode counts as already cached. Cached 5 with
			// incoming 5 returns false; cached 5 with incoming 6 carries on.
			InstallAppInfo cachedItem = appCache.get(packageName);
			if (cachedItem != null
					&& cachedItem.getAppVersionCode() == appItem.getAppVersionCode()) {
				Logger.w("AppManger", "Package " + packageName + "["
						+ appItem.getAppVersionCode()
						+ "] to add already exists in cache.");
				return false;
			}

			// On replace, the first list entry with this package name is dropped before appending,
			// so the app keeps one list entry but moves to the end of the list.
			if (replacing) {
				for (int i = 0; i < installedApps.size(); i++) {
					if (packageName.equals(installedApps.get(i)
							.getPackageName())) {
						installedApps.remove(i);
						break;
					}
				}
			}

			installedApps.add(appItem);
			appCache.put(packageName, appItem);
			return true;
		}
	}
	
	/**
	 * 从缓存中移除package
	 * 
	 * @param packageName
	 * @return
	 */
	private boolean removeCachedPackage(String packageName) {
		// The lookup result is recorded even when it is null, so getCurrentRemoveApp reflects the
		// last removal attempt.
		InstallAppInfo app = appCache.get(packageName);
		currentRemoveApp=app;

		if (app == null) {
			Logger.e("AppManager","App " + packageName
							+ " not found in manage data cache!");
			return false;
		}

		return removeFromCache(app);
	}
	
	/**
	 * 设置获取的启动途径（已安装应用还是收藏的应用）
	 * 
	 * @param appFrom
	 */
	public void setAppFrom(int appFrom) {
		this.appFrom = appFrom;
	}
	
	/**
	 * 获取单例实例
	 * @param context
	 * @return
	 */
	public static AppInfoManager getInstance(Context context) {
		// Lazy creation; the context passed on later calls is ignored.
		if (instance == null) {
			instance = new AppInfoManager(context);
		}
		return instance;
	}
	
	/**
	 *收藏一个应用
	 *@param appInfo
	 */
	public void favoriteApp(InstallAppInfo appInfo) {
		AppFavoriteStore.insert(context,InstallAppInfo.install2Favorite(appInfo));
	}
	
	/**
	 *查询所有收藏的应用
	 */
	public List<InstallAppInfo> findFavAppAll() {
		return AppFavoriteStore.selectAll(context);
	}
	
	public int getAppFrom() {
		return appFrom;
	}
	
	public InstallAppInfo getCurrentRemoveApp() {
		return currentRemoveApp;
	}
	
	/**
	 * 获取FavourApp数量
	 * @return
	 */
	public int getFavAppCount() {
		// Counts by loading every favorite record from the store.
		return findFavAppAll().size();
	}
	
	/**
	 * packageName可能为"null",需要进一步判断
	 * 根据APK的PACKAGENAME获取图标
	 * @param packageName
	 * @return
	 */
    public Drawable getInstallAppIcon(String packageName){
    	Drawable icon = null;
    	// Rejects empty names and the literal text "null"; the result stays null when the package
    	// is not found.
    	if(!TextUtils.isEmpty(packageName) && !"null".equals(packageName)){
    		PackageManager pm = context.getPackageManager();
	    	try {
				ApplicationInfo ai  = pm.getApplicationInfo(packageName, 
						PackageManager.GET_UNINSTALLED_PACKAGES);
				icon= ai.loadIcon(pm);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
    	}
    	return icon;
    }
    
    /**
	 * packageName可能为"null",需要进一步判断
	 * @param packageName
	 * @return
	 */
    public String getInstallAppName(String packageName){
    	String ret=null;
    	// Same guard as getInstallAppIcon; yields the app label, or null when the package is
    	// missing.
    	if(!TextUtils.isEmpty(packageName) && !"null".equals(packageName)){
    		PackageManager pm = context.getPackageManager();
    		try {
				ApplicationInfo ai  = pm.getApplicationInfo(packageName, 
						PackageManager.GET_UNINSTALLED_PACKAGES);
				ret = ai.loadLabel(pm).toString(); 
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
    	}
    	return ret;
    }
    
    /**
	 * 获取本地安装软件列表
	 * 
	 * @return 安装软件列表
	 */
	public List<InstallAppInfo> getInstalledList() {
		// Returns the live cache list, so later cache changes show through to callers.
		return  installedApps;
	}
	
	/**
	 * 隐藏底部的view
	 */
	public void hidenBottomView(View returnFocusView) {
		// Focus is handed back first so that it leaves the bar before the bar becomes GONE.
		if(null != returnFocusView){
			returnFocusView.requestFocus();
		}
		if(null != bottomView){
			bottomView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.app_bottom_layout_out));
			bottomView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取系统已安装的软件列表
	 * @return
	 */
	public List<InstallAppInfo> initInstallApp(){
		// The whole rebuild holds lock, so addToCache and removeFromCache wait until it finishes.
		synchronized (lock) {
			PackageManager pm = context.getPackageManager();
			// Clearing rather than replacing keeps the same list object, so lists returned earlier
			// by getInstalledList see the new contents.
			if (this.installedApps != null) {
				this.installedApps.clear();
			}
			if (this.appCache != null) {
				this.appCache.clear();
			}
			// MAIN plus LAUNCHER yields one ResolveInfo per launchable activity. A package with
			// two such activities adds two list entries, and the map keeps the later one.
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			List<String> excludedPackages = getExcludedPackages();
			if (apps != null) {
				final int count = apps.size();
				for (int i = 0; i < count; i++) {
					ResolveInfo resolveInfo = apps.get(i);
					// The app's own package is left out.
					if(resolveInfo.activityInfo.packageName.equals(context.getApplicationInfo().packageName)){
						continue;//去掉自己
					}
					InstallAppInfo installApp = new InstallAppInfo();
					CharSequence appName=resolveInfo.loadLabel(pm);
					// When the activity has no label, its class name is used instead.
					installApp.setAppName(appName == null?resolveInfo.activityInfo.name:appName.toString());
					installApp.setPackageName(resolveInfo.activityInfo.packageName);
					installApp.setApplicationInfo(resolveInfo.activityInfo.applicationInfo);
					installApp.setDrawable(resolveInfo.loadIcon(pm));
					// Items for excluded packages are built but then discarded, reaching neither
					// the list nor the map.
					if (!excludedPackages.contains(resolveInfo.activityInfo.packageName)) {
						this.installedApps.add(installApp);
						appCache.put(resolveInfo.activityInfo.packageName,installApp);
					}
				}
			}
			this.initialized.set(true);
		}
		return installedApps;
	}
	
	/**
	 * 判断是否已收藏
	 * 
	 * @param packageName
	 * @return
	 */
	public boolean isFavorited(String packageName) {
		// A package counts as a favorite exactly when the store returns a record for it.
		InstallAppInfo newFav = AppFavoriteStore.find(context,packageName);
		if (null != newFav) {
			return true;
		}
		return false;
	}
	
    /**
	 * 是否第三方软件
	 * 
	 * @param packageName
	 * @return
	 */
	public boolean isThirdPartyApp(String packageName) {
		PackageInfo pi = queryPackageInfo(context, packageName);
		return isThirdParty(pi);
	}
	/**
	 * 包添加到手机，addInstalledPackage加入到缓存中
	 * 
	 * @param packageName
	 * @param replacing
	 */
	public void onPackageAdded(String packageName, boolean replacing) {
		// An empty name is logged and dropped, and observers are not told.
		if (TextUtils.isEmpty(packageName)) {
			Logger.e("AppManager", "Added packageName is " + packageName + "!");
			return;
		}

		PackageInfo pi = queryPackageInfo(context, packageName);
		PackageManager pm = context.getPackageManager();

		boolean valid = false;
		// When the package cannot be queried, an empty PackageInfo with versionCode 0 is created
		// and counted as valid, so it is still cached and reported.
		if (pi == null) {
			Logger.e("AppManager", "PackageInfo of " + packageName+ " is null!");
			pi = new PackageInfo();
			pi.versionCode = 0;
			valid = true;
		} else {
			// Known packages enter the cache only if isThirdParty accepts them; unmodified system
			// apps are still passed to observers.
			valid = isThirdParty(pi);
		}

		if (valid) {
			addInstalledPackage(pi, replacing, pm);
		}
		// Observers are told of every non-empty package name, whether or not it was cached.
		notifyPackageAdded(pi, replacing);
	}
	
	/**
	 * 包从手机上删除，removePackage从数据库中删除
	 * 
	 * @param packageName
	 * @param replacing
	 */
	public void onPackageRemoved(String packageName, boolean replacing) {
		if (TextUtils.isEmpty(packageName)) {
			Logger.e("AppManager", "Removed packageName is " + packageName
					+ "!");
			return;
		}
		// When replacing is true, the removal is half of an update: the cache and favorites stay
		// as they are and only observers are told.
		if (!replacing) {
			removePackage(packageName);
		}
		notifyPackageRemoved(packageName, replacing);
	}
	
	/**
	 * 均是通过PackageName寻找启动Activity并使用Intent启动
	 * @param packageName   Apk Package Name
	 */
	public void openApp(String packageName) {
		PackageManager packageManager = context.getPackageManager();
		try {
			// When no launch intent exists, startActivity(null) throws, and the inner catch then
			// starts nothing because the fallback needs a non-null intent.
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			try{
				context.startActivity(intent); 
			}catch(Exception e){
				if (intent != null) {
					// Fallback: query the package's launcher activities and start the first one
					// with an explicit component. The outer catch swallows any failure here.
					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					i.setPackage(packageName);
					
					List<ResolveInfo> appList= packageManager.queryIntentActivities(i, 0); 
					if (appList.size() > 0) {
						ResolveInfo launchable = appList.get(0);
						if (launchable != null) {
							i.setComponent(new ComponentName(launchable.activityInfo.packageName,launchable.activityInfo.name));
							context.startActivity(i); 
						}
					}
				}
			}
		} catch (Exception ee) {
    	}
	}
	
	/**
	 * 注册一个观察者
	 * 
	 * @param observer
	 */
	public void registerPackageObserver(PackageObserver observer) {
		synchronized (observers) {
			// Null observers and ones already registered are ignored.
			if (observer != null && !observers.contains(observer)) {
				observers.add(observer);
			}
		}
	}
	
	 /**
     * 显示底部操作栏
     * @param packageName
     */
    public void showBottomView(String packageName){
    	if(null != bottomView ){
    		// The tag carries the package name for the bar's buttons. The first child must be a
    		// TextView, because its text is switched between favorite and unfavorite and it takes
    		// focus.
    		bottomView.setTag(packageName);
    		bottomView.setVisibility(View.VISIBLE);
    		TextView btnOpenFav = (TextView)bottomView.getChildAt(0);
    		if(isFavorited(packageName)){
    			btnOpenFav.setText(R.string.app_activity_bottom_unfavorite);
    		}else{
    			btnOpenFav.setText(R.string.app_activity_bottom_favorite);
    		}
    		bottomView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.app_bottom_layout_in));
    		bottomView.getChildAt(0).requestFocus();
    	}
    }
	
    /**
     * 移除通过包名来移除APK
     * @param packageName
     */
    public void uninstallApk(String packageName) {
        try {
            // ACTION_DELETE with a package: URI opens the system uninstall screen. NEW_TASK is
            // needed because the context may not be an Activity.
            Uri packageUri = Uri.parse("package:"+packageName);  
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);  
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
         } catch (Exception e) {
            e.printStackTrace();
         } 
	}
    
	/**
	 * 取消注册一个观察者
	 * 
	 * @param observer
	 */
	public void unregisterPackageObserver(PackageObserver observer) {
		synchronized (observers) {
			// Removing an observer that was never registered has no effect.
			observers.remove(observer);
		}
	}
	
	/**
     * 向数据库更新已收藏的应用信息
     * @param appInfo
     */
	public boolean updateApp(InstallAppInfo appInfo) {
		// Returns the store's own result for the update.
		return AppFavoriteStore.update(context,InstallAppInfo.install2Favorite(appInfo));
	}
}
