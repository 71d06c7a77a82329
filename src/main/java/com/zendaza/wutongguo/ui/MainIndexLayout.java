/*
 * Builds the home screen panel: it inflates the layout, wires its tiles and bottom entries to one
 * shared click listener, and fills three areas from the network. A top banner list is fetched,
 * cached as PNG files on external storage by a worker thread, then turned into pager pages with
 * indicator dots that auto-advance on the main thread. A report section is filled from one API
 * call, and its picture is downloaded on a separate thread. autoLogin checks the stored
 * credentials and, on success, loads message counts that swap the bottom icons for numbers and
 * unread markers; resetBottomBadges puts the icons back. Background results reach the views only
 * through AsyncTask.onPostExecute or through Runnables posted to a Handler.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.EmployeeTypes;
import com.zendaza.wutongguo.model.FirstImageInfo;
import com.zendaza.wutongguo.model.IndexMsgCount;
import com.zendaza.wutongguo.model.JydsjItem;
import com.zendaza.wutongguo.model.JydsjReport;
import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.FamousListActivity;
import com.zendaza.wutongguo.activity.JobListActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.MainActivity;
import com.zendaza.wutongguo.activity.MajorSearchActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.SchoolListActivity;
import com.zendaza.wutongguo.activity.Top500ListActivity;
import com.zendaza.wutongguo.activity.WebViewActivity;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.ViewPagerScroller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Context given to the constructor must be the MainActivity, because badge updates cast it to
 * Activity and to MainActivity.
 */
public class MainIndexLayout extends FrameLayout {
	private Context context;
	private LinearLayout layoutRoot;
	private ImageView topImage, loveImage;
	private ViewPager topAdPager;
	private LinearLayout topAdNav;
	private ArrayList<FirstImageInfo> topAds;
	/**
	 * Holds one dot per banner page that actually has a cached image. It stays null until
	 * loadAdsTask runs, and the auto-scroll and page listener are only set up after it is filled.
	 */
	private ImageView[] dotViews;
	private IndexMsgCount indexMsgCount;
	private OnIndexClickListener indexClickListener;

	/**
	 * Appended to int counts to turn them into display strings.
	 */
	private String blankText = "";

	/**
	 * Created with the view, so it is bound to the Looper of the thread that built the view;
	 * worker threads post UI work through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Used both as the delay before the first auto-advance and as the repeat period.
	 */
	private int adIntervalMillis = 5 * 1000;

	/**
	 * Advances the banner one page and reposts itself, so once started it runs every
	 * adIntervalMillis for as long as the handler lives.
	 */
	private Runnable autoScrollTask = new Runnable() {

		@Override
		public void run() {
			int curi = topAdPager.getCurrentItem();
			// Wraps from the last page back to the first. With 3 pages, on page 2 curi becomes -1,
			// so the next page is 0; on page 0 the next page is 1.
			if (curi == dotViews.length - 1) {
				curi = -1;
			}
			topAdPager.setCurrentItem(curi + 1);
			handler.postDelayed(this, adIntervalMillis);
		}
	};

	/**
	 * Runs on the main thread after AdCacheThread has written the cache. It builds pages only from
	 * files that exist on disk, so an ad whose download failed gets no page and no dot.
	 */
	private Runnable loadAdsTask = new Runnable() {

		@Override
		public void run() {
			String localPath = Environment.getExternalStorageDirectory()
					+ "/.Wutongguo/images/TopAdImg";
			ArrayList<View> views = new ArrayList<View>();

			// 载入广告图
			BitmapFactory.Options opt = new BitmapFactory.Options();
			for (int i = 0; i < topAds.size(); i++) {
				ImageView iv = new ImageView(context);
				final FirstImageInfo info = topAds.get(i);
				// The slash-stripping here must match AdCacheThread exactly, or cached files are
				// neither found nor kept. For example, a name "a/b.png" is looked up as "ab.png".
				String savePath = localPath
						+ "/"
						+ info.getImageName().replace("/", "")
								.replace("\\", "");
				if (new File(savePath).exists()) {
					iv.setImageBitmap(BitmapFactory.decodeFile(savePath, opt));
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					final String linkUrl = info.getLinkUrl();
					// Only ads with a non-empty link become clickable, even those that open a
					// company page.
					if (linkUrl.length() > 0)
					{
						iv.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// A non-empty company id takes priority over the link: it opens
								// the company screen on tab 0, and otherwise the link opens in an
								// external viewer.
								if(info.getCpMainId().length()>0)
								{
									Intent comIntent = new Intent(context, CompanyActivity.class);
									comIntent.putExtra("BrochureID", info.getBrochureId());
									comIntent.putExtra("CpMainID", info.getCpMainId());
									comIntent.putExtra("SelectTab", 0);
									context.startActivity(comIntent);
								}
								else
								{
									Uri uri = Uri.parse(linkUrl);
									Intent ie = new Intent(Intent.ACTION_VIEW,
											uri);
									context.startActivity(ie);
								}
										
								// Reports the click by item id on a background task after
								// navigation has started; the response is ignored.
								fetchCountById(info.getItemId());
							}
						});
					}
					views.add(iv);
				}
			}

			// 生成导航标记
			dotViews = new ImageView[views.size()];
			// Builds one dot per page, so dot indexes line up with pager positions. The first dot
			// starts solid and the others hollow.
			for (int i = 0; i < views.size(); i++) {
				ImageView iv = new ImageView(context);
				LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				imgLp.setMargins(20, 0, 20, 0);
				iv.setLayoutParams(imgLp);
				dotViews[i] = iv;
				if (i == 0) {
					dotViews[i]
							.setBackgroundResource(R.drawable.dot_white_solid);
				} else {
					dotViews[i]
							.setBackgroundResource(R.drawable.dot_white_hollow);
				}

				topAdNav.addView(dotViews[i]);
			}

			// Sets the pager's page-change animation to 1000 ms, which is slower than a default
			// swipe settle.
			ViewPagerScroller scroller = new ViewPagerScroller(context);
			scroller.setScrollDuration(1000);
			scroller.attachTo(topAdPager);

			topAdPager.setAdapter(new AdapterViewPager(views));
			topAdPager.addOnPageChangeListener(new PageChangeListener());
			topImage.setVisibility(View.INVISIBLE);
			topAdPager.setVisibility(View.VISIBLE);
			topAdNav.setVisibility(View.VISIBLE);

			// Starts the first auto-advance only after the adapter and dots exist, because
			// autoScrollTask reads dotViews.length.
			handler.postDelayed(autoScrollTask, adIntervalMillis);
		}
	};

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Leaves exactly the selected dot solid and every other dot hollow, whether the change
			// came from the timer or from a swipe.
			for (int i = 0; i < dotViews.length; i++) {
				dotViews[pos].setBackgroundResource(R.drawable.dot_white_solid);
				if (pos != i) {
					dotViews[i].setBackgroundResource(R.drawable.dot_white_hollow);
				}
			}
		}
	};

	/**
	 * bindViews attaches navClickListener to each of these 11 views; four more views are wired
	 * separately there.
	 */
	public static final int[] navItemIds = { R.id.rl_mainindex_ico_apply,
			R.id.rl_mainindex_ico_preach, R.id.rl_mainindex_ico_gov,
			R.id.rl_mainindex_ico_rm, R.id.rl_mainindex_ico_parctice,
			R.id.rl_mainindex_ico_top500, R.id.rl_mainindex_ico_famous,
			R.id.rl_mainindex_ico_high, R.id.ll_mainindex_bottom_log,
			R.id.ll_mainindex_bottom_notice,
			R.id.ll_mainindex_bottom_attation };
	
	private Bitmap jydsjBitmap;

	/**
	 * Each case records an action code and then either starts its screen and returns, or sets
	 * nextI and breaks to the single startActivity at the end.
	 */
	private View.OnClickListener navClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent nextI = null;
			SharedPreferences sp;
			Boolean BeLogined = false;
			switch (v.getId()) {
			// 申请中
			case R.id.rl_mainindex_ico_apply:
				AppUtils.recordAction(4, context);
				// These three tiles are handled by the owner, so setIndexOnClcikListener must be
				// called before any of them is tapped.
				indexClickListener.onIndexItemClick(v.getId());
				return;
			case R.id.rl_mainindex_ico_preach:
				AppUtils.recordAction(5, context);
				indexClickListener.onIndexItemClick(v.getId());
				return;
			case R.id.rl_mainindex_ico_rm:
				AppUtils.recordAction(6, context);
				indexClickListener.onIndexItemClick(v.getId());
				return;

			// 实习生
			case R.id.rl_mainindex_ico_parctice:
				AppUtils.recordAction(9, context);
				nextI = new Intent(context, JobListActivity.class);
				nextI.putExtra("EmployeeType", EmployeeTypes.PRACTICE);
				context.startActivity(nextI);
				return;

			// 政府岗位
			case R.id.rl_mainindex_ico_gov:
				AppUtils.recordAction(8, context);
				nextI = new Intent(context, JobListActivity.class);
				nextI.putExtra("EmployeeType", EmployeeTypes.GOVERNMENT);
				context.startActivity(nextI);
				return;
			case R.id.rl_mainindex_ico_high:
				nextI = new Intent(context, JobListActivity.class);
				nextI.putExtra("BrochureType", 2);
				context.startActivity(nextI);
				return;
			case R.id.rl_mainindex_ico_top500:
				AppUtils.recordAction(10, context);
				nextI = new Intent(context, Top500ListActivity.class);
				// Top 500, the three login-gated entries, famous list, school list and job
				// acceleration fall through to the shared startActivity below the switch.
				break;
			case R.id.rl_mainindex_ico_famous:
				nextI = new Intent(context, JobListActivity.class);
				nextI.putExtra("BrochureType", 1);
				context.startActivity(nextI);
				return;
			case R.id.ll_mainindex_bottom_log:
				AppUtils.recordAction(11, context);
				// Login state comes only from the BeLogined flag in the "settings" preferences.
				// When it is false, a toast is shown and the login screen opens instead of the
				// log.
				sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				BeLogined = sp.getBoolean("BeLogined", false);
				if (BeLogined) {
					nextI = new Intent(context, ApplyLogActivity.class);
				} else {
					Toast nologin_toast = Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT);
					nologin_toast.show();
					nextI = new Intent(context, LoginActivity.class);
				}
				break;
			case R.id.ll_mainindex_bottom_notice:
				AppUtils.recordAction(12, context);
				sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				BeLogined = sp.getBoolean("BeLogined", false);
				if (BeLogined) {
					nextI = new Intent(context, ApplyNoticeActivity.class);
				} else {
					Toast nologin_toast = Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT);
					nologin_toast.show();
					nextI = new Intent(context, LoginActivity.class);
				}
				break;
			case R.id.ll_mainindex_bottom_attation: // 我关注的
				AppUtils.recordAction(13, context);
				sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				BeLogined = sp.getBoolean("BeLogined", false);
				if (BeLogined) {
					nextI = new Intent(context, MyAttationActivity.class);
				} else {
					Toast nologin_toast = Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT);
					nologin_toast.show();
					nextI = new Intent(context, LoginActivity.class);
				}
				break;
			// This id and the love, school and job acceleration ids are not in navItemIds;
			// bindViews attaches the listener to them directly.
			case R.id.iv_mainindex_bottomimg_famous:
				nextI = new Intent(context, FamousListActivity.class);
				break;
			// When logged in, this reads indexMsgCount. That field is set only by updateMsgBadges;
			// until the counts have loaded it is null and the major search opens.
			case R.id.iv_mainindex_bottomimg_attention_love:
				// 已登录且有收藏职位时进入职位列表，否则进入专业选择
				sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				BeLogined = sp.getBoolean("BeLogined", false);
				if (BeLogined) {
					if (indexMsgCount != null && indexMsgCount.getFavouriteCount() > 0) {
						AppUtils.recordAction(15, context);
						nextI = new Intent(context, JobListActivity.class);
						nextI.putExtra("MajorType", 1);
						nextI.putExtra("MajorID", "0");
						context.startActivity(nextI);
						return;
					} else {
						AppUtils.recordAction(14, context);
						context.startActivity(new Intent(context, MajorSearchActivity.class));
						return;
					}
				} else {
					AppUtils.recordAction(14, context);
					context.startActivity(new Intent(context, MajorSearchActivity.class));
					return;
				}
			case R.id.iv_mainindex_bottomimg_school:
				nextI = new Intent(context, SchoolListActivity.class);
				break;
			case R.id.ll_mainindex_bottom_qiuzhijiasu:// 求职加速(就业加速)
				nextI = new Intent(context, JobAccelerationActivity.class);
				break;
			default:
				return;
			}
			// Reached only by cases that break, and each of them has set nextI; ids that reach
			// default return before this line.
			context.startActivity(nextI);
		}
	};

	/**
	 * The steps run in a fixed order: inflation has to come first, because bindViews and the later
	 * fills find views inside the inflated layout. The two loads then run asynchronously.
	 */
	public MainIndexLayout(Context c) {
		super(c);
		this.context = c;
		this.inflateLayout();
		this.bindViews();
		this.loadTopAds();
		this.getJydsjData();
	}

	/**
	 * 按编号累计点击
	 * 
	 * @param itemId
	 *            页内容编号
	 */
	private void fetchCountById(final int itemId) {
		// Runs as fire-and-forget: the count returned by the API is not used.
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				int result = ApiClient.getCountById(itemId);
				return result;
			}

		}.execute();
	}

	/**
	 * 按新消息更新图标
	 */
	private void updateMsgBadges(IndexMsgCount indexMsgCount) {
		// The counts are kept so that tapping the love icon can check getFavouriteCount.
		this.indexMsgCount = indexMsgCount;

		findViewById(R.id.iv_mainindex_bottom_log).setVisibility(View.GONE);
		TextView mainindexbottomlog = (TextView) findViewById(R.id.tv_mainindex_bottom_log);
		// Each of the three entries hides its icon and shows its count text in its place.
		// resetBottomBadges reverses this.
		mainindexbottomlog.setText(indexMsgCount.getApplyCount() + blankText);
		mainindexbottomlog.setVisibility(View.VISIBLE);

		findViewById(R.id.iv_mainindex_bottom_notice).setVisibility(View.GONE);
		TextView mainindexbottomnotice = (TextView) findViewById(R.id.tv_mainindex_bottom_notice);
		mainindexbottomnotice.setText(indexMsgCount.getNoticeCount() + blankText);
		mainindexbottomnotice.setVisibility(View.VISIBLE);

		findViewById(R.id.iv_mainindex_bottom_myattention).setVisibility(View.GONE);
		TextView mainindexbottomattention = (TextView) findViewById(R.id.tv_mainindex_bottom_myattention);
		mainindexbottomattention.setText(indexMsgCount.getAttentionCount() + blankText);
		mainindexbottomattention.setVisibility(View.VISIBLE);

		findViewById(R.id.iv_mainindex_bottom_favourite).setVisibility(View.GONE);
		findViewById(R.id.tv_mainindex_bottom_qiuzhi_jiasu_favourite).setVisibility(View.VISIBLE);
		loveImage.setImageResource(R.drawable.pic_index_bottom_love_login);

		// The small unread markers appear only for counts above zero. For example, an apply unread
		// count of 0 keeps the log marker hidden even when the apply count is 5.
		if (indexMsgCount.getApplyUnread() > 0)
			((TextView) findViewById(R.id.tv_mainindex_bottom_log_count)).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.tv_mainindex_bottom_log_count).setVisibility(View.GONE);
		if (indexMsgCount.getNoticeUnread() > 0)
			((TextView) findViewById(R.id.tv_mainindex_bottom_notice_count)).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.tv_mainindex_bottom_notice_count).setVisibility(View.GONE);
		if (indexMsgCount.getAttentionUnread() > 0)
			((TextView) findViewById(R.id.tv_mainindex_bottom_myattention_count)).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.tv_mainindex_bottom_myattention_count).setVisibility(View.GONE);
		// The pointer view belongs to the activity's bottom navigation, not to this layout, so it
		// is looked up through the Activity. The counts are then handed to
		// MainActivity.updatePaLayout.
		if (indexMsgCount.getPointerUnread() > 0)
			((Activity) context).findViewById(R.id.view_main_navbottom_pointer).setVisibility(View.VISIBLE);
		else
			((Activity) context).findViewById(R.id.view_main_navbottom_pointer).setVisibility(View.GONE);

		((MainActivity) context).updatePaLayout(indexMsgCount);
	}

	/**
	 * 绑定数据至就业大数据
	 * 
	 * @param reports
	 *            报告列表
	 */
	private void fillJydsjReports(ArrayList<JydsjItem> reports) {
		// Appends one row per report to the list container without clearing it, so each call adds
		// rows.
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_mainindex_jydsj_list);

		View reportView;
		for (int i = 0; i < reports.size(); i++) {
			// Inflated with no parent and then added to the LinearLayout, which gives each row the
			// container's default layout params.
			reportView = LayoutInflater.from(context).inflate(R.layout.items_mainindex_jydsj_report, null);
			final TextView tvTitle = (TextView) reportView.findViewById(R.id.tv_itemsjydsj_reporttitle);
			TextView tvDate = (TextView) reportView.findViewById(R.id.tv_itemsjydsj_reportdate);
			tvTitle.setText(reports.get(i).getTitle());
			// Shows only month and day. For example, a date of 5 March appears as 03-05.
			tvDate.setText(new SimpleDateFormat("MM-dd").format(reports.get(i).getDate()));
			final int reportId = reports.get(i).getId();
			reportView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent jydsjIntent = new Intent(context,WebViewActivity.class);
					jydsjIntent.putExtra("Title", "就业大数据");
					// The report id captured from this row becomes part of the page URL, so each
					// row opens its own report.
					jydsjIntent.putExtra("Url", "http://m.jobportal.example/report/"+reportId+".html?FromApp=1");
					context.startActivity(jydsjIntent);
				}
			});
			contentLayout.addView(reportView);
		}

		// The container becomes visible only when at least one row was added; an empty list leaves
		// it as it was.
		if (reports.size() > 0) {
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadTopAds() {
		// 缓存顶部广告banner
		new AsyncTask<Void, Void, ArrayList<FirstImageInfo>>() {
			@Override
			protected ArrayList<FirstImageInfo> doInBackground(Void... params) {
				// Runs on the AsyncTask worker thread. The result may be null, and AdCacheThread
				// checks for that.
				ArrayList<FirstImageInfo> ads = ApiClient.getTopAds(10);
				return ads;
			}

			protected void onPostExecute(ArrayList<FirstImageInfo> result) {
				super.onPostExecute(result);
				// Stored on the main thread before the cache thread starts, so that thread and the
				// later loadAdsTask both see this list.
				topAds = result;
				new AdCacheThread().start();
			};
		}.execute();
	}

	private void bindViews() {
		loveImage = (ImageView) findViewById(R.id.iv_mainindex_bottomimg_attention_love);
		for (int i = 0; i < navItemIds.length; i++) {
			// Every id in navItemIds must exist in the inflated layout, otherwise findViewById
			// returns null here.
			findViewById(navItemIds[i]).setOnClickListener(navClickListener);
		}
		topImage = (ImageView) findViewById(R.id.iv_layoutmainindex_topimg);
		topAdPager = (ViewPager) findViewById(R.id.vp_mainindex_topad);
		topAdNav = (LinearLayout) findViewById(R.id.ll_mainindex_topadd_nav);

		// Each view wired here also needs a matching case in navClickListener; an id that reaches
		// default does nothing.
		findViewById(R.id.iv_mainindex_bottomimg_famous).setOnClickListener(navClickListener);
		loveImage.setOnClickListener(navClickListener);
		findViewById(R.id.iv_mainindex_bottomimg_school).setOnClickListener(navClickListener);
		findViewById(R.id.ll_mainindex_bottom_qiuzhijiasu).setOnClickListener(navClickListener);
	}

	private void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with a null parent and then added to this FrameLayout with its default params.
		layoutRoot = (LinearLayout) inflater.inflate(R.layout.layout_main_index, null);
		addView(layoutRoot);
	}

	/**
	 * Decides login from stored values in three ways: a Code of exactly 12 characters gives -1, a
	 * non-empty OpenID reuses the stored UserID, and otherwise the user name and password are sent
	 * to ApiClient.loginUser.
	 */
	public void autoLogin() {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;
			Timer timeoutChecker;

			// The timeout fires after 10000 ms on the Timer's own thread, which has no Looper, so
			// the Toast is posted to the main thread through handler. cancel() stops only this
			// TimerTask.
			private void scheduleTimeout() {
				timeoutChecker = new Timer();
				timeoutChecker.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							this.cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// The timeout is armed from the worker thread, and onPostExecute cancels the Timer
				// once a result arrives.
				scheduleTimeout();
				// 获取用户名与密码
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				String un = settings.getString("UserName", "");
				String pw = settings.getString("Password", "");
				String oi = settings.getString("OpenID", "");
				String cd = settings.getString("Code", "");
				int userId = 0;
				// The branches are checked in order, so a 12-character Code wins over an OpenID.
				// Its -1 is then treated as a failed login in onPostExecute.
				if (cd.length() == 12) {
					userId = -1;
				} else if (oi.length() > 0) {
					userId = settings.getInt("UserID", 0);
				} else {
					userId = ApiClient.loginUser(un, pw);
				}

				return userId;
			}

			@Override
			protected void onPostExecute(Integer result) {
				finished = true;
				if (timeoutChecker != null) {
					timeoutChecker.cancel();
				}
				// Any result of zero or less counts as failure. -3 shows the network error
				// message, and every other value shows the expired message.
				if (result <= 0) {
					if (result == -3) {
						Toast.makeText(context, "自动登录失败，网络连接错误！", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(context, "登录身份过期！", Toast.LENGTH_LONG).show();
					}
					SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// Clearing BeLogined sends the later login-gated taps to the login screen.
					editor.putBoolean("BeLogined", false);
					editor.commit();
				} else {
					// Badge counts are fetched only after a positive user id.
					getIndexMsgCount();
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute();
	}

	/**
	 * Restores every change made by updateMsgBadges: icons back, counts and unread markers hidden,
	 * and the love image set to its logged-out picture.
	 */
	public void resetBottomBadges() {
		findViewById(R.id.iv_mainindex_bottom_log).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_mainindex_bottom_log)).setVisibility(View.GONE);
		findViewById(R.id.iv_mainindex_bottom_notice).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_mainindex_bottom_notice)).setVisibility(View.GONE);
		findViewById(R.id.iv_mainindex_bottom_myattention).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_mainindex_bottom_myattention)).setVisibility(View.GONE);

		findViewById(R.id.iv_mainindex_bottom_favourite).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_mainindex_bottom_qiuzhi_jiasu_favourite).setVisibility(View.GONE);
		loveImage.setImageResource(R.drawable.pic_index_bottom_love);

		((TextView) findViewById(R.id.tv_mainindex_bottom_log_count)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_mainindex_bottom_notice_count)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_mainindex_bottom_myattention_count)).setVisibility(View.GONE);
		((Activity) context).findViewById(R.id.view_main_navbottom_pointer).setVisibility(View.GONE);
	}

	/**
	 * Sends the stored UserID and Code to the API. A null response leaves the badges unchanged.
	 */
	public void getIndexMsgCount() {
		new AsyncTask<Void, Void, IndexMsgCount>() {

			@Override
			protected IndexMsgCount doInBackground(Void... params) {
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				// Reads the UserID saved in preferences, not the one autoLogin returned. A missing
				// id is sent as 0 and a missing code as an empty string.
				int uId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				IndexMsgCount imc = ApiClient.getIndexMsgCount(uId, code);
				return imc;
			}

			protected void onPostExecute(IndexMsgCount result) {
				if (result != null) {
					updateMsgBadges(result);
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute();
	}

	// 这里需要更新最新的就业大数据
	public void getJydsjData() {
		new AsyncTask<Void, Void, JydsjReport>() {
			@Override
			protected JydsjReport doInBackground(Void... params) {
				JydsjReport jydsjObj = ApiClient.getJydsjReport();
				return jydsjObj;
			}

			// The image download starts only after the text and report rows are filled. The whole
			// section becomes visible only when jydsjUpdateTask runs. A null result leaves the
			// section as it is.
			protected void onPostExecute(JydsjReport result) {
				if (result == null) {
					return;
				}
				TextView tv_jydsj_biaoti = (TextView) findViewById(R.id.tv_mainindex_jydsj_biaoti);
				TextView tv_jydsj_date = (TextView) findViewById(R.id.tv_mainindex_jydsj_date);
				tv_jydsj_biaoti.setText(result.getTitle());
				fillJydsjReports(result.getItems());
				tv_jydsj_date.setText("数据报告：" + new SimpleDateFormat("MM-dd").format(result.getDate()));
				final int reportId = result.getId();
				// Both the title row and the report rows open the same WebView screen, titled with
				// the same header, for a specific report id.
				findViewById(R.id.ll_mainindex_jydsj_title).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent jydsjIntent = new Intent(context,WebViewActivity.class);
						jydsjIntent.putExtra("Title", "就业大数据");
						jydsjIntent.putExtra("Url", "http://m.jobportal.example/report/"+reportId+".html?FromApp=1");
						context.startActivity(jydsjIntent);
					}
				});
				// "More" opens the report index page instead of a single report.
				findViewById(R.id.tv_mainindex_jydsj_more).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent jydsjIntent = new Intent(context,WebViewActivity.class);
						jydsjIntent.putExtra("Title", "就业大数据");
						jydsjIntent.putExtra("Url", "http://m.jobportal.example/report/?FromApp=1");
						context.startActivity(jydsjIntent);
					}
				});
				
				// The image URL is the fixed folder plus the report's image name, without any
				// slash stripping.
				new BitmapLoadThread("http://down.filehost.example/imagefolder/app/NewsAnalysis/fileMobileImg/"+result.getImageName()).start();
				super.onPostExecute(result);
			};

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute();
	}

	/**
	 * Keeps the banner cache in step with the current ad list, then hands over to loadAdsTask. A
	 * null list or an empty list ends the thread before anything is posted, so no pager is built.
	 */
	private class AdCacheThread extends Thread {
		@Override
		public void run() {
			// The directory is created if it is missing, so the listing below has a folder to
			// read.
			if (topAds != null) {
				if (topAds.size() == 0)
					return;
				String localPath = Environment.getExternalStorageDirectory() + "/.Wutongguo/images/TopAdImg";

				// 如果目录不存在，创建文件夹
				if (!new File(localPath).exists()) {
					new File(localPath).mkdirs();
				}

				File parentFolder = new File(localPath);

				// 删除已不在广告列表中的缓存图
				if (parentFolder.isDirectory()) {
					// Deletes every cached file whose name matches no current ad's stripped name,
					// so images of removed ads do not pile up.
					File[] existFiles = parentFolder.listFiles();
					for (int i = 0; i < existFiles.length; i++) {
						boolean willDelete = true;
						for (int j = 0; j < topAds.size(); j++) {
							if (topAds.get(j).getImageName().replace("/", "").replace("\\", "")
									.equals(existFiles[i].getName()))
								willDelete = false;
						}
						if (willDelete)
							existFiles[i].delete();
					}
				}

				// Downloads only images that are not already cached. A failure on one ad is
				// printed and skipped, so the others still load, and loadAdsTask is posted
				// afterwards in every case.
				for (int i = 0; i < topAds.size(); i++) {
					String adName = topAds.get(i).getImageName();
					String adLocal = localPath + "/" + adName.replace("/", "").replace("\\", "");
					File adFile = new File(adLocal);
					if (!adFile.exists()) {
						// 下载并缓存广告图
						try {
							Bitmap adImg = AppUtils.loadBitmap(
									"http://down.filehost.example/imagefolder/app/operational/hpimage/" + adName);
							FileOutputStream fos = new FileOutputStream(adFile);
							// Stored as PNG at quality 100 whatever the original format, under the
							// stripped name that loadAdsTask decodes.
							adImg.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// 向主线程发送更新事务
				handler.post(loadAdsTask);
			}
		}
	}

	/**
	 * Must be set before the apply, preach or rm tiles are tapped, because navClickListener calls
	 * it without a null check.
	 */
	public void setIndexOnClcikListener(OnIndexClickListener listener) {
		this.indexClickListener = listener;
	}
	
	private Handler mainHandler = new Handler();
	/**
	 * Runs on the main thread after BitmapLoadThread has stored jydsjBitmap. It shows the whole
	 * report section even when the bitmap is null.
	 */
	Runnable jydsjUpdateTask = new Runnable() {
		
		@Override
		public void run() {
			ImageView jydsjImg = (ImageView) findViewById(R.id.iv_mainindex_jydsj_img);
			jydsjImg.setImageBitmap(jydsjBitmap);
			findViewById(R.id.ll_mainindex_jydsj).setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Downloads the report image off the main thread and hands the result to the UI through
	 * mainHandler.
	 */
	private class BitmapLoadThread extends Thread{
		private String imageUrl;
		public BitmapLoadThread(String imageUrl){
			this.imageUrl = imageUrl;
		}
		
		/**
		 * Opens a plain HTTP connection and decodes the stream into a Bitmap. An IOException is
		 * printed and null is returned.
		 */
		private Bitmap downloadBitmap(String url) {
			URL urlx = null;
			try {
				urlx = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			Bitmap bm = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) urlx.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bm;
		}
		
		public void run(){
			String url = this.imageUrl;
			// The field is written before the post, so jydsjUpdateTask reads the downloaded bitmap
			// when it runs.
			jydsjBitmap = downloadBitmap(url);
			mainHandler.post(jydsjUpdateTask);
		}
		
	}

	/**
	 * Receives the view id of the apply, preach or rm tile that was tapped, after its action has
	 * been recorded.
	 */
	public interface OnIndexClickListener {
		public void onIndexItemClick(int itemId);
	}
}
