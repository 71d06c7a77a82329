/*
 * Shows one school's profile page, identified by the "DcSchoolID" intent extra. onCreate binds
 * views, sizes the tab cursor and builds a two-page ViewPager; only then does loadSchoolData run,
 * because it needs preachPage. A background task fetches SchoolInfo using the login data in the
 * "settings" preferences, and bindSchool fills the header from it. bindSchool also starts
 * LogoLoader, whose thread downloads and scales the logo and posts it back through handler. The
 * follow button switches between attendSchool and cancelAttention, and a successful result from
 * either swaps the button's label and click listener. Every network task arms a 10-second timer
 * that toasts unless its finished flag was set first.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.SchoolInfo;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.ui.PreachRmSurroundLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.ActionDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 高校主页
 */
public class SchoolMainActivity extends BaseActivity {
	private ViewPager viewPager;
	private ImageView cursorImage;
	/**
	 * Half the screen width in pixels: both the cursor's width and how far it slides between the
	 * two tabs.
	 */
	private int cursorStep;
	private int cursorX;
	private TextView preachTab;
	private TextView rmTab;
	/**
	 * Index of the page last selected (0 is preachPage, 1 is rmPage); onPageSelected compares
	 * against it to pick the slide direction.
	 */
	private int currentPage = 0;
	private ArrayList<View> pageViews;
	private TitleNormalLayout titleLayout;
	private PreachRmSurroundLayout preachPage;
	private PreachRmSurroundLayout rmPage;
	private String schoolId;
	private TextView nameText;
	private TextView addressText;
	private TextView typeText;
	private TextView qsText;
	private TextView levelText;
	private ImageView logoImage;
	private Button attentionButton;
	private SchoolInfo schoolInfo;
	/**
	 * Written on the LogoLoader thread and read by logoUpdater on the UI thread after
	 * handler.post.
	 */
	private Bitmap logoBitmap;
	/**
	 * Built as the activity is constructed on the main thread, so its posts run on the UI thread,
	 * where views and toasts may be touched.
	 */
	private Handler handler = new Handler();
	private ActionDialog attentionPopup;

	/**
	 * Page 0 is loaded here with list kind 1; page 1 is loaded with kind 2 only when it is
	 * selected (see updateTabColors).
	 */
	private void loadSchoolData() {
		schoolId = getIntent().getStringExtra("DcSchoolID");
		loadSchoolInfo();
		preachPage.loadPreachList(1, schoolId);
	}

	private void bindSchool(final SchoolInfo si) {
		schoolInfo = si;
		// si.getType() indexes this array directly, so it must lie in 0..12; entry 0 is empty, so
		// type 0 shows no text and type 1 shows the first label.
		String[] strType = { "", "综合类院校", "理工类院校", "师范类院校", "农林类院校", "政法类院校",
				"医药类院校", "财经类院校", "民族类院校", "语言类院校", "艺术类院校", "体育类院校", "军事类院校" };
		nameText.setText(si.getName());
		// Html.fromHtml hands each img src to this getter, which reads it as a drawable resource
		// id; bounds are set to the intrinsic size because a drawable without bounds draws
		// nothing.
		Html.ImageGetter imageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String id) {
				int retid = Integer.parseInt(id);
				Drawable drawable = getResources().getDrawable(retid);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};
		// The src is the integer id of R.drawable.locationflag, so the getter above can parse it
		// back and show the icon after the address.
		String content = si.getAddress()
				+ "<img src='" + R.drawable.locationflag + "'/ >";
		addressText.setText(Html.fromHtml(content, imageGetter, null));
		// Tapping the address opens the map screen with the school name and coordinates.
		addressText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentMap = new Intent(SchoolMainActivity.this,
						MapViewActivity.class);
				intentMap.putExtra("PlaceName", si.getName());
				intentMap.putExtra("Lat", si.getLat());
				intentMap.putExtra("Lng", si.getLng());
				SchoolMainActivity.this.startActivity(intentMap);
			}
		});
		typeText.setText(strType[si.getType()]);
		// The QS badge is shown only for a positive rank; otherwise its visibility is left as the
		// layout set it.
		if (si.getQsRank() > 0) {
			qsText.setVisibility(View.VISIBLE);
			qsText.setPadding(AppUtils.dip2px(SchoolMainActivity.this, 6f), 0,
					AppUtils.dip2px(SchoolMainActivity.this, 6f), 0);
			qsText.setText("QS " + si.getQsRank());
		}
		// Level 1 shows "985" and level 2 shows "211"; any other value leaves the label untouched.
		if (si.getLevel() > 0) {
			if (si.getLevel() == 1) {
				levelText.setVisibility(View.VISIBLE);
				levelText.setPadding(AppUtils.dip2px(SchoolMainActivity.this, 6f),
						0, AppUtils.dip2px(SchoolMainActivity.this, 6f), 0);
				levelText.setText("985");
			} else if (si.getLevel() == 2) {
				levelText.setVisibility(View.VISIBLE);
				levelText.setPadding(AppUtils.dip2px(SchoolMainActivity.this, 6f),
						0, AppUtils.dip2px(SchoolMainActivity.this, 6f), 0);
				levelText.setText("211");
			}
		}
		// Already followed: a tap cancels the follow. Otherwise the shared tabClickListener is
		// used, whose button-id branch follows the school or opens login.
		if (schoolInfo.isAttention() == true) {
			attentionButton.setText("已关注");
			attentionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					cancelAttention();
				}
			});
		} else {
			attentionButton.setOnClickListener(tabClickListener);
		}
		// The logo is fetched only for a non-empty file name, so getLogo() must not return null
		// here.
		if (schoolInfo.getLogo().length() > 0) {
			LogoLoader loader = new LogoLoader();
			loader.start();
		}
	}

	private void loadSchoolInfo() {
		AsyncTask<Void, Void, SchoolInfo> task = new AsyncTask<Void, Void, SchoolInfo>() {
			// Set on the UI thread in showSchool and read by the timer thread to decide whether to
			// show the timeout toast.
			boolean finished = false;

			@Override
			protected SchoolInfo doInBackground(Void... params) {
				// The 10-second window starts when the background work starts, not when execute()
				// is called.
				scheduleTimeout();

				SharedPreferences setting = SchoolMainActivity.this
						.getSharedPreferences("settings", MODE_PRIVATE);
				Boolean belogined = setting
						.getBoolean("BeLogined", false);
				int userId = setting.getInt("UserID", 0);
				String code = setting.getString("Code", "");
				// When not logged in, a user id of 0 and an empty code are sent, whatever is
				// stored.
				if (belogined == false) {
					userId = 0;
					code = "";
				}
				Log.e("======", "高校详情-DcSchoolID=" + schoolId);
				return ApiClient.getSchoolInfo(schoolId, userId, code);
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(SchoolInfo result) {
				showSchool(result);
			}

			// After 10 s (10 * 1000 ms), shows a timeout toast if no result has arrived yet. The
			// toast is posted to the UI thread through handler, since Toast needs a Looper.
			private void scheduleTimeout() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						timer.cancel();
						if (finished == false) {
							cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(SchoolMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10 * 1000);
			}

			private void showSchool(SchoolInfo result) {
				// Setting this before binding stops a later timer run from showing the timeout
				// toast.
				finished = true;
				if (result != null) {
					bindSchool(result);
				} else {
					Toast.makeText(SchoolMainActivity.this, "网络连接错误！",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}

		};
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_main);
		initViews();
		initCursor();
		initViewPager();
		loadSchoolData();
	}

	@Override
	protected void onStop() {
		// Dismisses the follow-progress dialog, if one was ever shown, when the screen leaves
		// view.
		super.onStop();
		if(attentionPopup!=null){
			attentionPopup.dismiss();
		}
	}
	
	/**
	 * Page order (preachPage at 0, rmPage at 1) must match the tab ids in tabClickListener and the
	 * cursor offsets in onPageSelected.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp_schoolmain_main);
		pageViews = new ArrayList<View>();
		preachPage = new PreachRmSurroundLayout(SchoolMainActivity.this);
		rmPage = new PreachRmSurroundLayout(SchoolMainActivity.this);
		pageViews.add(preachPage);
		pageViews.add(rmPage);
		viewPager.setAdapter(new AdapterViewPager(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * With a 1080 px wide screen, cursorStep is 540: the cursor is 540 px wide, starts under the
	 * left tab at x 0, and slides 540 px to reach the right tab.
	 */
	private void initCursor() {
		cursorImage = (ImageView) findViewById(R.id.iv_schoolmain_cursor);
		DisplayMetrics dmMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
		cursorStep = dmMetrics.widthPixels / 2;
		ViewGroup.LayoutParams lp = cursorImage.getLayoutParams();
		lp.width = cursorStep * 1;
		cursorImage.setLayoutParams(lp);
		cursorX = 0;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorX, 0);
		cursorImage.setImageMatrix(matrix);
	}

	private void initViews() {
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_schoolmain);
		preachTab = (TextView) findViewById(R.id.tv_schoolmain_preach);
		rmTab = (TextView) findViewById(R.id.tv_schoolmain_rm);
		preachTab.setOnClickListener(tabClickListener);
		rmTab.setOnClickListener(tabClickListener);

		titleLayout.setTitle("高校");
		titleLayout.showOptionsButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareUrl = "http://m.campus.example/univ"
						+ schoolId + ".html";
				ShareHelper shareHelper = new ShareHelper();
				shareHelper.share(SchoolMainActivity.this, shareUrl,
						208,
						schoolId);
			}
		}, R.drawable.ico_title_share);
		nameText = (TextView) findViewById(R.id.tv_schoolmain_name);
		addressText = (TextView) findViewById(R.id.tv_schollmain_address);
		typeText = (TextView) findViewById(R.id.tv_schollmain_type);
		qsText = (TextView) findViewById(R.id.tv_school_qs);
		levelText = (TextView) findViewById(R.id.tv_school_level);
		logoImage = (ImageView) findViewById(R.id.iv_schoolmain_logo);
		attentionButton = (Button) findViewById(R.id.btn_schoolmain_guanzhu);
	}

	/**
	 * Tapping a tab only changes the page, and onPageSelected does the rest. The follow button is
	 * sent here too, and it follows only when BeLogined is true; otherwise it opens LoginActivity.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_schoolmain_rm:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_schoolmain_preach:
				viewPager.setCurrentItem(0);
				break;
			case R.id.btn_schoolmain_guanzhu:
				SharedPreferences setting = SchoolMainActivity.this
						.getSharedPreferences("settings", MODE_PRIVATE);
				Boolean belogined = setting
						.getBoolean("BeLogined", false);
				if (belogined == true) {
					attendSchool();
				} else {
					Intent intentLogin = new Intent(SchoolMainActivity.this,
							LoginActivity.class);
					SchoolMainActivity.this.startActivity(intentLogin);
				}
				break;
			}
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currentPage == 1) {
					animation = new TranslateAnimation(cursorStep, 0, 0, 0);
				}
				break;
			case 1:
				if (currentPage == 0) {
					animation = new TranslateAnimation(0, cursorStep, 0, 0);
				}
				break;
			}
			currentPage = arg0;
			updateTabColors();
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
		}
	}

	/**
	 * Highlights the selected tab in green and greys the other. Every time page 1 is selected,
	 * rmPage is asked to load its list again.
	 */
	private void updateTabColors() {
		if (currentPage == 0) {
			rmTab.setTextColor(getResources().getColor(R.color.fontColorGray1));
			preachTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
		}
		if (currentPage == 1) {
			rmTab.setTextColor(getResources().getColor(R.color.fontColorGreen));
			preachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			rmPage.loadPreachList(2, schoolId);
		}
	}

	/**
	 * Follows the school (object type 3), showing an ActionDialog anchored at preachTab while the
	 * request runs.
	 */
	private void attendSchool() {
		AsyncTask<Void, Void, Integer> attendTask = new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;

			@Override
			protected Integer doInBackground(Void... params) {
				scheduleTimeout();
				SharedPreferences setting = SchoolMainActivity.this
						.getSharedPreferences("settings", MODE_PRIVATE);
				Boolean belogined = setting
						.getBoolean("BeLogined", false);
				int userId = setting.getInt("UserID", 0);
				String code = setting.getString("Code", "");
				return ApiClient.addAttention(userId, 3,
						schoolId, code);
			}

			protected void onPreExecute() {
				attentionPopup = new ActionDialog(SchoolMainActivity.this);
				attentionPopup.show(preachTab);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Integer result) {
				showResult(result);
			}

			private void scheduleTimeout() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						timer.cancel();
						if (finished == false) {
							cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(SchoolMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10 * 1000);
			}

			// Result 0 shows a toast saying the follow failed (likely already followed). Result 1
			// turns the button into "followed" and stores LastAttention=3. Result -3 shows a
			// network-failure toast. Any other value does nothing.
			private void showResult(Integer result) {
				super.onPostExecute(result);
				finished = true;
				String message;
				if (result == 0) {
					message = "关注失败，您可能已经关注过此学校！";
					Toast.makeText(SchoolMainActivity.this, message,
							Toast.LENGTH_SHORT).show();
				} else if (result == 1) {
					attentionButton.setText("已关注");
					// From now on a tap unfollows, matching the state bindSchool sets up for an
					// already-followed school.
					attentionButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							cancelAttention();
						}
					});
					
					SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE)
							.edit();
					editor.putInt("LastAttention", 3);
					// commit() writes the preference synchronously on the UI thread.
					editor.commit();
				} else if (result == -3) {
					message = "网络连接失败，请稍候重试！";
					Toast.makeText(SchoolMainActivity.this, message,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		attendTask.execute();
	}

	/**
	 * Unfollows the school (object type 3). Only result 1 changes the UI; any other result leaves
	 * the button as it was and shows nothing.
	 */
	private void cancelAttention() {
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;

			@Override
			protected Integer doInBackground(Void... params) {
				scheduleTimeout();
				SharedPreferences setting = SchoolMainActivity.this
						.getSharedPreferences("settings", MODE_PRIVATE);
				int userId = setting.getInt("UserID", 0);
				String code = setting.getString("Code", "");
				return ApiClient.deleteAttention(userId, 3,
						schoolId, code);
			}

			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Integer result) {
				showResult(result);
			}

			private void scheduleTimeout() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						timer.cancel();
						if (finished == false) {
							cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(SchoolMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10 * 1000);
			}

			private void showResult(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (result == 1) {
					attentionButton.setText("关注");
					// Restores the same behaviour as the follow branch of tabClickListener: follow
					// when logged in, otherwise open LoginActivity.
					attentionButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							SharedPreferences setting = SchoolMainActivity.this
									.getSharedPreferences("settings", MODE_PRIVATE);
							Boolean belogined = setting
									.getBoolean("BeLogined", false);
							if (belogined == true) {
								attendSchool();
							} else {
								Intent intentLogin = new Intent(
										SchoolMainActivity.this,
										LoginActivity.class);
								SchoolMainActivity.this
										.startActivity(intentLogin);
							}
						}
					});
				}
			}

		};
		task.execute();
	}

	/**
	 * Runs off the UI thread so the blocking HTTP download does not stall the screen, then posts
	 * logoUpdater to set the image on the UI thread.
	 */
	private class LogoLoader extends Thread {
		/**
		 * Opens the connection, decodes the whole response stream with BitmapFactory and returns
		 * the bitmap, or null when an IOException is caught.
		 */
		private Bitmap fetchBitmap(String imgUrl) {
			URL url = null;
			try {
				url = new URL(imgUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			Bitmap bitmap = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		public void run() {
			String logoUrl = "http://down.images.example/imagefolder/campus/Common/school/"
					+ schoolInfo.getLogo();
			Bitmap bitmap = fetchBitmap(logoUrl);
			// Scales the logo to 58 x 52 dp converted to pixels for this screen before it is
			// shown.
			logoBitmap = AppUtils.zoomBitmap(bitmap,
					AppUtils.dip2px(SchoolMainActivity.this, 58f),
					AppUtils.dip2px(SchoolMainActivity.this, 52f));
			handler.post(logoUpdater);
		}
	}

	/**
	 * Posted to handler so that logoImage is changed only on the UI thread.
	 */
	Runnable logoUpdater = new Runnable() {
		@Override
		public void run() {
			logoImage.setImageBitmap(logoBitmap);
		}
	};
}
