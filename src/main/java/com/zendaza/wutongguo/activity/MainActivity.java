/*
 * Hosts the app's five main pages in a ViewPager that stays in step with a bottom navigation bar
 * and with shortcut icons on the first page. Back-key, resume and activity-result events are
 * routed to the page layouts. onCreate must run initViews before initPages, because initPages
 * installs the adapter on the ViewPager that initViews looks up. At startup it also schedules a
 * notification service and starts two worker threads: one saves a launch image, the other fetches
 * version info into shared fields and posts an update dialog through the handler.
 */
package com.zendaza.wutongguo.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.FirstImageInfo;
import com.zendaza.wutongguo.model.IndexMsgCount;
import com.zendaza.wutongguo.model.VersionInfo;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.service.DownloadService;
import com.zendaza.wutongguo.ui.MainApplyLayout;
import com.zendaza.wutongguo.ui.MainBottomNav;
import com.zendaza.wutongguo.ui.MainIndexLayout;
import com.zendaza.wutongguo.ui.MainPaLayout;
import com.zendaza.wutongguo.ui.MainPreachLayout;
import com.zendaza.wutongguo.ui.MainRmLayout;
import com.zendaza.wutongguo.widget.ConfirmDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainBottomNav.OnTabClickListener,
		MainIndexLayout.OnIndexClickListener {
	
	/**
	 * Keeps the bottom bar and currentPage in step with the shown page, whether it changed by
	 * swipe or by setCurrentPage, and resets the state of the page just selected. Page indices
	 * follow the order of pageViews and also index MainBottomNav.tabIds.
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int pos) {
			// 设置底部导航选中状态
			bottomNav.selectTab(MainBottomNav.tabIds[pos]);
			currentPage = pos;
			// 根据位置重置页面属性
			switch (pos) {
			case 0:
				break;
			case 1:
				applyLayout.setJobType(1);
				break;
			case 2:
				preachLayout.initFilters();
				break;
			case 3:
				rmLayout.resetFilters();
				break;
			case 4:
				paLayout.refreshLoginState();
				break;
			}
		}
	}
	
	private ViewPager viewPager;
	/**
	 * Holds the page views in page order (indexLayout, applyLayout, preachLayout, rmLayout,
	 * paLayout); the adapter reads this same list, so its order defines every page number used in
	 * this class.
	 */
	private ArrayList<View> pageViews;
	private MainBottomNav bottomNav;
	private MainIndexLayout indexLayout;
	private MainApplyLayout applyLayout;
	private MainPreachLayout preachLayout;
	private MainRmLayout rmLayout;
	private MainPaLayout paLayout;
	
	/**
	 * Last index reported by onPageSelected; it starts at 0, matching the page initPages shows
	 * first.
	 */
	private int currentPage;
	
	/**
	 * Filled by UpdateCheckThread before it posts either dialog task, so the dialogs read values
	 * that are already set.
	 */
	private String downloadUrl;
	private String latestVersion;
	private String updateNotes;
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that builds the
	 * activity; posting the dialog tasks through it moves dialog creation off the update-check
	 * thread.
	 */
	private Handler handler;
	Runnable showUpdateTask = new Runnable() {
		@Override
		public void run() {
			showUpdateDialog();
		}
	};
	Runnable showUpgradeTask = new Runnable() {
		@Override
		public void run() {
			showUpgradeDialog();
		}
	};
	
	/**
	 * Only pageViews and handler need values here; the views are looked up later in onCreate.
	 */
	public MainActivity() {
		viewPager = null;
		bottomNav = null;
		pageViews = new ArrayList<View>();
		handler = new Handler();
	}
	
	/**
	 * Returns the installed package's versionName, or an empty string when it is null, empty, or
	 * the package lookup fails.
	 */
	private String getVersionName() {
		PackageManager pm = this.getPackageManager();
		PackageInfo info;
		String versionName = "";
		try {
			info = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
			if (versionName != null && versionName.length() > 0)
				return versionName;
			return "";
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 展示更新对话框
	 */
	private void showUpdateDialog() {
		// Forced-update dialog: declining through either "下次更新" here or "取消操作" in the Wi-Fi prompt
		// ends the process instead of just closing the dialog.
		final ConfirmDialog cDialog = new ConfirmDialog(MainActivity.this);
		cDialog.setTitle("发现新版本！");
		cDialog.setMessage("发现新版本！\n版本号：" + latestVersion + "\n" + updateNotes
				+ "\n该版本更新将会导致原先版本无法运行，您可以选择“下次更新”来关闭软件。");
		cDialog.setPositiveButton("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				// On Wi-Fi the download starts at once; otherwise a second dialog asks first. In
				// both paths DownloadService receives the full URL under the "url" extra.
				if (AppUtils.isWifiConnected(MainActivity.this)) {
					Toast.makeText(MainActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(MainActivity.this, DownloadService.class);
					intent.putExtra("url", downloadUrl);
					startService(intent);
				} else {
					final ConfirmDialog wifiDialog = new ConfirmDialog(MainActivity.this);
					wifiDialog.setTitle("提示");
					wifiDialog.setMessage("更新操作耗费流量较多，建议您wifi状态下使用，土豪请随意。");
					wifiDialog.setNegativeButton("取消操作", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wifiDialog.dismiss();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					wifiDialog.setPositiveButton("继续", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wifiDialog.dismiss();
							Toast.makeText(MainActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(MainActivity.this, DownloadService.class);
							intent.putExtra("url", downloadUrl);
							startService(intent);
						}
					});
				}
			}});
		cDialog.setNegativeButton("下次更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
			}});
	}
	
	/**
	 * Same download flow as showUpdateDialog, but both cancel buttons only dismiss their dialog
	 * and the app keeps running.
	 */
	private void showUpgradeDialog() {
		final ConfirmDialog cDialog = new ConfirmDialog(MainActivity.this);
		cDialog.setTitle("发现新版本！");
		cDialog.setMessage("发现新版本！\n版本号：" + latestVersion + "\n" + updateNotes + "\n\n确认升级么？");
		cDialog.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
				if (AppUtils.isWifiConnected(MainActivity.this)) {
					Toast.makeText(MainActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(MainActivity.this, DownloadService.class);
					intent.putExtra("url", downloadUrl);
					startService(intent);
				} else {
					final ConfirmDialog wifiDialog = new ConfirmDialog(MainActivity.this);
					wifiDialog.setTitle("提示");
					wifiDialog.setMessage("更新操作耗费流量较多，建议您wifi状态下使用，土豪请随意。");
					wifiDialog.setNegativeButton("取消操作", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wifiDialog.dismiss();
						}
					});
					wifiDialog.setPositiveButton("继续", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							wifiDialog.dismiss();
							Toast.makeText(MainActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(MainActivity.this, DownloadService.class);
							intent.putExtra("url", downloadUrl);
							startService(intent);
						}
					});
				}
			}});
		cDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cDialog.dismiss();
			}});
	}
	
	/**
	 * 判断是否强制更新（主版本或次版本不同，或修订号相差2及以上）
	 * @param oldVersionName
	 * @param newVersionName
	 * @return
	 */
	public boolean isForceUpdate(String oldVersionName, String newVersionName) {
		// Compares the parts at positions 0, 1 and 2 as returned by AboutUsActivity.versionPart.
		// Example: parts (2,1,3) against (2,1,5) give 5-3=2, so true; (2,1,3) against (2,1,4) give
		// false; (2,1,3) against (2,2,0) give true because the second part differs. A lower new
		// revision makes the difference negative and returns false.
		int oldVerNum1 = AboutUsActivity.versionPart(oldVersionName, 0);
		int newVerNum1 = AboutUsActivity.versionPart(newVersionName, 0);
		int oldVerNum2 = AboutUsActivity.versionPart(oldVersionName, 1);
		int newVerNum2 = AboutUsActivity.versionPart(newVersionName, 1);
		int oldVerNum3 = AboutUsActivity.versionPart(oldVersionName, 2);
		int newVerNum3 = AboutUsActivity.versionPart(newVersionName, 2);
		if (oldVerNum1 != newVerNum1 || oldVerNum2 != newVerNum2)
			return true;
		else {
			if (newVerNum3 - oldVerNum3 >= 2)
				return true;
			else
				return false;
		}
	}
	
	/**
	 * 初始化页面
	 */
	private void initPages() {
		// Each page layout is created once here; the adapter only attaches and detaches these same
		// view objects.
		indexLayout = new MainIndexLayout(this);
		applyLayout = new MainApplyLayout(this);
		preachLayout = new MainPreachLayout(this);
		rmLayout = new MainRmLayout(this);
		paLayout = new MainPaLayout(this);
		
		pageViews.add(indexLayout);
		pageViews.add(applyLayout);
		pageViews.add(preachLayout);
		pageViews.add(rmLayout);
		pageViews.add(paLayout);
		
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);
		
		// 判断是否自动登陆
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// With AutoLogin off, BeLogined is reset to false at startup, so the check in onResume
		// sees false unless something later sets it.
		if (Boolean.valueOf(settings.getBoolean("AutoLogin", false)))
			indexLayout.autoLogin(); // 执行自动登陆程序
		else {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("BeLogined", false);
			editor.commit();
		}
		
		// Shortcut clicks on the index page come back through onIndexItemClick.
		indexLayout.setIndexOnClcikListener(this);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Must run before initPages, which sets the adapter and listener on this ViewPager.
		viewPager = (ViewPager) this.findViewById(R.id.vp_main_viewswicher);
		bottomNav = (MainBottomNav) this.findViewById(R.id.ll_main_bottomnav);
		// 设置底部导航监听器
		bottomNav.setOnSeletedListener(this);
	}
	
	/**
	 * Jumps without animation; if the page actually changes, PageChangeListener.onPageSelected
	 * then updates the nav bar and resets that page.
	 */
	public void setCurrentPage(int page) {
		viewPager.setCurrentItem(page, false);
	}
	
	public void updatePaLayout(IndexMsgCount msgCount) {
		paLayout.showRedPoints(msgCount);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		// 初始化界面域对象与控件
		this.initViews();
		this.initPages();
		// Views and pages are built first so later callbacks find their layouts; the service,
		// launch image and update check start afterwards, and the two threads run alongside the
		// UI.
		this.startNotificationService();
		// initialize launch image
		this.startImageDownload();
		// check app update
		new UpdateCheckThread().start();
		// 主线程捕获异常初始化代码
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Looper.loop();
					} catch (Throwable e) {
						e.printStackTrace();
						Log.e("======", "主线程捕获到异常=" + e.getMessage());
					}
				}
			}
		});
		// 子线程捕获异常
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				e.printStackTrace();
				Log.e("======", "子线程捕获到异常" + Thread.currentThread().getName() + "," + e.getStackTrace().toString());
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes a popup: the calls short-circuit, so the first one returning true
			// stops the rest and the empty statement ends the handling. Otherwise it returns to
			// page 0, and on page 0 it moves the task to the background; super is never reached
			// for this key, so back does not finish the activity.
			if ((this.applyLayout.hidePopupIfShowing() || this.preachLayout.dismissPopupIfShowing()) || this.rmLayout.dismissFilterPopupIfShowing());
			else if (viewPager.getCurrentItem() != 0) {
				this.setCurrentPage(0);
			} else this.moveTaskToBack(true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onTabSelected(int tabId) {
		// Maps each nav id to its page index; every tab but the first also records an event
		// through AppUtils.collectEvent. An unknown id changes no page but is still passed to
		// selectTab.
		switch (tabId) {
		case R.id.rl_main_navbottom_index:
			this.setCurrentPage(0);
			break;
		case R.id.rl_main_navbottom_apply:
			AppUtils.collectEvent(17, this);
			this.setCurrentPage(1);
			break;
		case R.id.rl_main_navbottom_preach:
			AppUtils.collectEvent(18, this);
			this.setCurrentPage(2);
			break;
		case R.id.rl_main_navbottom_rm:
			AppUtils.collectEvent(19, this);
			this.setCurrentPage(3);
			break;
		case R.id.rl_main_navbottom_pa:
			AppUtils.collectEvent(16, this);
			this.setCurrentPage(4);
			break;
		}
		// Selecting the tab here also covers a tap on the page already shown, for which ViewPager
		// raises no page-selected event.
		bottomNav.selectTab(tabId);
	}
	
	@Override
	protected void onResume() {
		// 设置applyLayout标题为绿色
		applyLayout.setGreenTitle();
		// 设置preachLayout标题颜色
		preachLayout.applyTitleColor();
		// 刷新我的页面登录状态
		boolean isLogined = false;
		// The pa page's login state is refreshed on resume only while it is the shown page;
		// switching to it later refreshes it through onPageSelected.
		if (currentPage == 4)
			paLayout.refreshLoginState();
		// 刷新首页红点以及标签数
		int tepIndex = currentPage;
		
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The BeLogined flag decides whether the index page fetches message counts or clears its
		// badges.
		isLogined = settings.getBoolean("BeLogined", false);
		if (isLogined)
			indexLayout.getIndexMsgCount();
		else
			indexLayout.resetBottomBadges();
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped before any request code is checked, and super
		// is not called for them.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 4001:
			// 获取到专业信息
			Log.e("======","MainActivity:"+data);
			if (data != null)
				applyLayout.setMajorFromIntent(data);
			break;
		case 3021:
			// 从本地相册选取图片作为头像
			if (data != null) {
				Uri imageUri = data.getData();
				// The picked image's Uri is turned into a file path by AppUtils.getPathFromUri
				// before the file is handed to the pa page.
				String imgPath = AppUtils.getPathFromUri(MainActivity.this, imageUri);
				File fileTmp = new File(imgPath);
				paLayout.handlePhotoFile(fileTmp);
			}
			break;
		case 3023:
			// 从相机获取图片作为头像
			File fileCamera = new File(Environment.getExternalStorageDirectory() + "/.wutongguo", "temp.jpg");
			// This result carries no data to check; the photo is read from the fixed temp.jpg in
			// the .wutongguo folder on external storage.
			paLayout.handlePhotoFile(fileCamera);
			break;
		case 3022:
			// 截图后获得bitmap
			if (data != null)
				paLayout.setPicToView(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onIndexItemClick(int id) {
		int page = 0;
		switch (id) {
		case R.id.rl_mainindex_ico_apply:
			page = 1;
			break;
		case R.id.rl_mainindex_ico_preach:
			page = 2;
			break;
		case R.id.rl_mainindex_ico_rm:
			page = 3;
			break;
		default:
			return;
		}
		this.setCurrentPage(page);
	}
	
	private void startNotificationService() {
		// 开启消息通知检测服务
		Intent intentService = new Intent();
		// Starts the service once through an implicit intent that setPackage limits to this
		// package.
		intentService.setAction("com.zendaza.wutongguo.service.NotificationService");
		intentService.setPackage(this.getPackageName());
		this.startService(intentService);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent paramIntent = new Intent();
		paramIntent.setAction("com.zendaza.wutongguo.service.NotificationService");
		paramIntent.putExtra("RunStatus", 1);
		PendingIntent broadIntent = PendingIntent.getBroadcast(this, 0, paramIntent, 0);
		// The alarm broadcasts the NotificationService action with RunStatus=1. Under RTC_WAKEUP
		// the trigger 10000 is a wall-clock time ten seconds after the epoch, already past, so the
		// first broadcast fires at once and then repeats every 1800000 ms, which is 30 minutes.
		am.setRepeating(AlarmManager.RTC_WAKEUP, 10000, 1800000, broadIntent);
	}
	
	/**
	 * Runs the version request off the main thread; nothing is shown if the request returns null
	 * or the leading version text of both names matches.
	 */
	private class UpdateCheckThread extends Thread {
		@Override
		public void run() {
			VersionInfo vInfo = ApiClient.getVersionInfo();
			if (vInfo != null) {
				latestVersion = vInfo.getVersion();
				downloadUrl = "https://www.campusjobs.example/" + vInfo.getUrl();
				updateNotes = vInfo.getDescription();
				// Puts a line break before each marker "1." to "7.", so "a1.x2.y" becomes
				// "a\n1.x\n2.y" in the dialog text.
				updateNotes = updateNotes.replace("1.", "\n1.").replace("2.", "\n2.")
						.replace("3.", "\n3.").replace("4.", "\n4.").replace("5.", "\n5.")
						.replace("6.", "\n6.").replace("7.", "\n7.");
				// check version
				String nowVersion = getVersionName().substring(0, 5);
				String lastVersion = latestVersion.substring(0, 5);
				if (!lastVersion.trim().equals(nowVersion.trim())) {
					// The server flag is compared as the string "true"; without it, isForceUpdate
					// chooses between the forced and the optional dialog.
					if (vInfo.getForceUpdate().equals("true") || isForceUpdate(nowVersion, lastVersion))
						handler.post(showUpdateTask);
					else handler.post(showUpgradeTask);
				}
			}
		}
	}
	
	/**
	 * Saves the launch image as Lanchure.png under .Wutongguo/images on external storage,
	 * replacing any earlier file.
	 */
	private class ImageDownloadThread extends Thread {
		@Override
		public void run() {
			// The rest runs only when this request returns an object; the directory is created
			// even when it returns null.
			FirstImageInfo fName = ApiClient.getFirstImage(10);
			String path = Environment.getExternalStorageDirectory() + "/.Wutongguo/images";
			File fPath = new File(path);
			if (!fPath.exists()) fPath.mkdirs();
			path += "/Lanchure.png";
			File fPic = new File(path);
			if (fName == null)
				return;
			// The old file is removed before downloading, so a failed download leaves no launch
			// image; the catch block also deletes any partial file.
			if (fPic.exists())
				fPic.delete();
			String uri = "http://down.campusjobs.example/ImageFolder/app/operational/AppFirstImage/FirstImage.png";
			FileOutputStream fos = null;
			try {
				Bitmap bmp = AppUtils.getBitmapFromUrl(uri);
				fos = new FileOutputStream(fPic);
				// Saved as PNG, which is lossless, so the quality value 100 does not change the
				// output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				if (fos != null)
					try { fos.close(); } catch (Exception ignored) {}
				if (fPic.exists())
					fPic.delete();
				e.printStackTrace();
			}
		}
	}
	
	private void startImageDownload() {
		new ImageDownloadThread().start();
	}
	
	@Override
	protected void onStop() {
		// Closes the preach and rm dialogs whenever the activity leaves the screen.
		super.onStop();
		this.preachLayout.dismissActionDialog();
		this.rmLayout.dismissAttentionDialog();
	}
	
	/**
	 * Pages are keyed by the views themselves: instantiateItem attaches the view at child index 0
	 * and returns it, so isViewFromObject can compare by identity, and destroyItem detaches that
	 * same view.
	 */
	private final class ViewPagerAdapter extends PagerAdapter {
		private List<View> views = null;
		
		public ViewPagerAdapter(List<View> views) {
			super();
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it receives.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
