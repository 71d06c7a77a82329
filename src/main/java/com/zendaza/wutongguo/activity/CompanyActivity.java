/*
 * Shows one company's page: a header with name, region line, ranking label, brand link, logo and
 * follow button, above a four-page pager for the brochure, job list, talks and images. onCreate
 * binds the views, builds the pager, then reads the intent and starts loadCompany, whose
 * background ApiClient.getCpMain call feeds showCompany on the UI thread. showCompany starts
 * LogoLoadThread, which hands its bitmap back through handler. Two copies of the tab bar exist,
 * one inside the scroll content and one outside it; the scroll listener shows the outer copy and
 * fades in the title bar as the header scrolls away. follow and unfollow run ApiClient calls in
 * AsyncTasks with a 10-second timeout toast, and rewire the follow button's click handler after a
 * success.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.CompanyInfo;
import com.zendaza.wutongguo.base.AdapterViewPager;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.ui.BrochureDetailLayout;
import com.zendaza.wutongguo.ui.BrochureJobListLayout;
import com.zendaza.wutongguo.ui.CpMainImageLayout;
import com.zendaza.wutongguo.ui.CpMainPreachLayout;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.ListenedScrollView;
import com.zendaza.wutongguo.widget.ListenedScrollView.ScrollListener;
import com.zendaza.wutongguo.widget.LoadingDialog;
import com.zendaza.wutongguo.widget.ActionDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CompanyActivity extends BaseActivity {
	/**
	 * The "in" views belong to the tab bar inside the scrolling content and the "out" views to the
	 * copy outside it; updateTabs and onPageSelected keep both copies in the same state.
	 */
	private ImageView logoView, inCursor, outCursor;
	private TextView nameView, regionView, inBrochureTab, inJobTab, inPreachTab,
			inImageTab, outBrochureTab, outJobTab, outPreachTab, outImageTab;
	private ViewPager viewPager;
	/**
	 * Index of the last selected pager page. onPageSelected uses it as the start point of the
	 * cursor animation before overwriting it.
	 */
	private int selectedTab = 0;
	private ArrayList<View> pageViews;
	private BrochureJobListLayout brochureJobListView;
	private BrochureDetailLayout brochureDetailView;
	private CpMainPreachLayout preachView;
	private CpMainImageLayout imageLayout;

	private ListenedScrollView scrollView;

	private RelativeLayout rootLayout;
	private LinearLayout tabLayout, outTabLayout, topArea, showJobListLayout,
			brandArea;

	private Bitmap logoBitmap;
	/**
	 * Created with the activity, so it posts to the main thread; the logo thread and the timeout
	 * timers use it to touch views and show toasts.
	 */
	private Handler handler = new Handler();
	private ActionDialog connectingDialog;
	private TitleNormalLayout titleLayout;
	/**
	 * brochureId comes from the intent and is filled from the server only when the intent had
	 * none. logoUrl is written by LogoLoadThread and read as the share image.
	 */
	private String cpMainId, brochureId, companyKey, logoUrl = "";
	private LoadingDialog loadingDialog;
	/**
	 * Set by showCompany. It stays null until the first successful load, so the share cases for
	 * pages 2 and 3 check it before use.
	 */
	private CompanyInfo companyInfo;
	private Button showJobListButton;
	private TextView attentionButton;
	private int cursorOffset = 0;
	/**
	 * scrollRange is the scroll offset at which the header has passed under the title bar. It is
	 * measured in onWindowFocusChanged and is zero until then.
	 */
	private int tabWidth, scrollRange, scrollTop, tabHeight;

	private TextView top500View, brandView;// 根据CpType不同来显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews must run first because every later step dereferences the view fields.
		// loadIntentExtras runs last so that the pager already has its adapter and page listener
		// when it selects the start tab.
		setContentView(R.layout.activity_company);
		findViews();
		bindListeners();
		initPager();
		loadIntentExtras();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
	protected void onStop() {
		super.onStop();
		// Leaves the title bar fully opaque on stop; the scroll listener sets the alpha again on
		// the next scroll.
		titleLayout.setBackGroundAlpha(255);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Heights are only known once layout has run, so they are read here rather than in
		// onCreate. Example: a 600 px top area under a 120 px title bar gives scrollRange 480.
		if (hasFocus) {
			tabHeight = tabLayout.getHeight();
			scrollRange = topArea.getHeight() - titleLayout.getHeight();
			scrollTop = scrollView.getTop();
		}
	}

	private void initPager() {
		pageViews = new ArrayList<View>();
		brochureJobListView = new BrochureJobListLayout(this);
		brochureDetailView = new BrochureDetailLayout(this);
		preachView = new CpMainPreachLayout(this);
		imageLayout = new CpMainImageLayout(this);

		// The list order fixes the page indices used by tabClickListener, updateTabs, the share
		// branch and showJobListButton: 0 brochure detail, 1 job list, 2 talks, 3 images.
		// Reordering it means changing all of those.
		pageViews.add(brochureDetailView);
		pageViews.add(brochureJobListView);
		pageViews.add(preachView);
		pageViews.add(imageLayout);

		AdapterViewPager viewPagerAdapter = new AdapterViewPager(pageViews);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);
		// Every selection, whether from a swipe, a tab click or setCurrentItem, goes through this
		// listener, which recolours the tabs and triggers the page's load.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each tab gets an equal share of the screen width; a 1080 px wide screen gives 270 px per
		// tab.
		tabWidth = dm.widthPixels / pageViews.size();

		// 设置游标宽度和初始位置
		LayoutParams paramsOut = outCursor.getLayoutParams();
		paramsOut.width = tabWidth * 1;
		outCursor.setLayoutParams(paramsOut);
		// Both cursors share one LayoutParams object, so they stay the same width.
		inCursor.setLayoutParams(paramsOut);
		cursorOffset = 0;
		Matrix matrix = new Matrix();
		// With cursorOffset 0 the cursors start under the first tab; later moves are done by
		// animation, not by this matrix.
		matrix.postTranslate(cursorOffset, 0);
		outCursor.setImageMatrix(matrix);
		inCursor.setImageMatrix(matrix);
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			LayoutParams params = inCursor.getLayoutParams();
			params.width = tabWidth * 1;
			inCursor.setLayoutParams(params);
			outCursor.setLayoutParams(params);
			// The animation runs from the old tab's x to the new one's. Going from page 1 to page
			// 3 with 270 px tabs moves the cursor from 270 to 810. selectedTab must still hold the
			// old index here, so it is updated only after the animation is built.
			Animation animation = new TranslateAnimation(selectedTab
					* tabWidth, position * tabWidth, 0, 0);
			selectedTab = position;
			updateTabs();
			// Fill-after keeps the cursor at the end position, because the view itself is never
			// moved.
			animation.setFillAfter(true);
			animation.setDuration(300);
			inCursor.startAnimation(animation);
			outCursor.startAnimation(animation);
		}

	}

	private void showCompany(final CompanyInfo company) {

		// Stored before LogoLoadThread starts, because that thread reads companyInfo instead of
		// the parameter.
		companyInfo = company;

		String cpName = company.getCpName();
		nameView.setText(cpName);
		titleLayout.setTitle(cpName);

		// Resolves each img source in the region HTML by parsing it as an int and using it as a
		// drawable resource id. Bounds are set to the intrinsic size because a drawable with unset
		// bounds has zero size and would not show.
		ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable drawable = getResources().getDrawable(id);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}
		};

		// 根据CpType不同来显示
		if (company.getCpType() == 1) {
			top500View.setVisibility(View.VISIBLE);

			top500View.setText("世界500强");

			top500View.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyActivity.this,
							Top500ListActivity.class);
					intent.putExtra("CpType", "" + company.getCpType());
					startActivity(intent);
				}
			});

		} else if (company.getCpType() == 2) {
			top500View.setVisibility(View.VISIBLE);
			top500View.setText("中国500强");
			top500View.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyActivity.this,
							Top500ListActivity.class);
					intent.putExtra("CpType", "" + company.getCpType());
					startActivity(intent);
				}
			});
		} else if (company.getCpType() == 3) {
			top500View.setVisibility(View.VISIBLE);
			top500View.setText("企业500强");
			top500View.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyActivity.this,
							Top500ListActivity.class);
					intent.putExtra("CpType", "" + company.getCpType());
					startActivity(intent);
				}
			});
		} else if (company.getCpType() == 4) {
			top500View.setVisibility(View.VISIBLE);
			top500View.setText("民营500强");
			top500View.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyActivity.this,
							Top500ListActivity.class);
					intent.putExtra("CpType", "" + company.getCpType());
					startActivity(intent);
				}
			});
		}

		// The brand area appears only when there is a brand name and the brand level is above 4.
		if (company.getBrandName().length() > 0 && company.getBrandLevel() > 4) {
			brandArea.setVisibility(View.VISIBLE);
			String brandName = company.getBrandName();
			// Long names are cut to four characters plus an ellipsis: "ABCDEFG" becomes "ABCD…". A
			// name of exactly four characters is kept whole.
			if (brandName.length() > 4)
				brandName = brandName.substring(0, 4) + "…";
			brandView.setText(brandName);
			brandView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CompanyActivity.this,
							BrandMainActivity.class);
					intent.putExtra("BrandID", company.getBrandId());
					intent.putExtra("ComeFrom", 0);
					startActivity(intent);
				}
			});
		}

		// The download runs on its own thread, and only when there is a company logo or a brand
		// logo to fetch.
		if (company.getLogo().length() > 0 || company.getBrandLogo().length() > 0) {
			LogoLoadThread logoLoadThread = new LogoLoadThread();
			logoLoadThread.start();
		}

		// The button label and its click action are set together here, and again after each
		// successful follow or unfollow, so the action always matches the label.
		if (company.isAttention()) {
			attentionButton.setText("已关注");
			attentionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					unfollow(company.getCpId());
				}
			});
		} else {
			attentionButton.setText("＋关注");
			attentionButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					SharedPreferences settings = getSharedPreferences(
							"settings", Context.MODE_PRIVATE);
					// Login is checked at click time, not when the page loads, so a login made in
					// the meantime takes effect; users who are not logged in are sent to
					// LoginActivity.
					Boolean beLogined = settings.getBoolean("BeLogined", false);

					if (beLogined) {
						follow(company.getCpId());
					} else {
						Intent intent = new Intent(CompanyActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				}
			});

		}

		// 添加地址坐标图标
		String regionHtml = "<img src='2131230949' /> "
				+ "<font color=\"#0050A5\">" + company.getRegion() + "</font> | "
				+ company.getIndustry() + " | " + company.getScale() + " | " + company.getNature();
		// The region line is HTML so that it can carry an inline icon and a coloured region name;
		// the other fields are joined with " | ".
		regionView.setText(Html.fromHtml(regionHtml, imgGetter, null));
		// Opens MapViewActivity with the company's name and coordinates as extras.
		regionView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompanyActivity.this,
						MapViewActivity.class);
				intent.putExtra("PlaceName", company.getCpName());
				intent.putExtra("Lat", company.getLat());
				intent.putExtra("Lng", company.getLng());
				startActivity(intent);
			}
		});

	}

	private class LogoLoadThread extends Thread {

		/**
		 * Fetches the image with a plain HttpURLConnection and decodes it with BitmapFactory. An
		 * IOException is printed and a null bitmap is returned.
		 */
		private Bitmap downloadBitmap(String url) {
			URL fileUrl = null;

			try {
				fileUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			Bitmap bitmap = null;

			try {
				HttpURLConnection conn = (HttpURLConnection) fileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();

				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				return bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		@Override
		public void run() {
			String logoUrl;
			int temp;
			String logoName;
			int CpId;
			String cpn;
			// The company logo wins over the brand logo. In both cases the folder name is the id
			// rounded up to the next multiple of 10000, left-padded with zeros to six digits and
			// prefixed with "L". Examples: id 12345 gives 20000, padded to "L020000"; id 9999
			// gives "L010000"; id 123456 gives 130000, already six digits, so "L130000".
			if (companyInfo.getLogo().length() > 0) {
				// Integer.parseInt throws on an id that is not numeric, which ends this thread.
				CpId = Integer.parseInt(companyInfo.getCpId());
				temp = (CpId / 10000 + 1) * 10000;
				cpn = String.valueOf(temp);
				for (int i = 1; i <= 6 - String.valueOf(temp).length(); i++) {
					cpn = "0" + cpn;
				}
				logoName = "L" + cpn;
				logoUrl = "http://down.jobfiles.example/imagefolder/campusjobs/Cp/Logo/"
						+ logoName + "/" + companyInfo.getLogo();
			} else {
				CpId = Integer.parseInt(companyInfo.getCpBrandId());
				temp = (CpId / 10000 + 1) * 10000;
				cpn = String.valueOf(temp);
				for (int i = 1; i <= 6 - String.valueOf(temp).length(); i++) {
					cpn = "0" + cpn;
				}
				logoName = "L" + cpn;
				logoUrl = "http://down.jobfiles.example/imagefolder/campusjobs/CpBrand/"
						+ logoName + "/" + companyInfo.getBrandLogo();
			}

			// Published to the activity so that sharing can use the logo address as its image,
			// even if the download itself fails.
			CompanyActivity.this.logoUrl = logoUrl;
			logoBitmap = downloadBitmap(logoUrl);
			// The bitmap is made on this worker thread, but views may only be changed on the main
			// thread, so the update is posted through handler.
			handler.post(logoUpdater);
		}
	}

	Runnable logoUpdater = new Runnable() {
		@Override
		public void run() {
			logoView.setImageBitmap(logoBitmap);
		}

	};

	/**
	 * Each branch colours the selected tab green in both tab bars and every other tab gray, then
	 * asks that page to load. The load is requested again on every selection. The "show job list"
	 * bar is visible only on the brochure page.
	 */
	private void updateTabs() {
		if (selectedTab == 0) {
			inBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			inJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			outBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			outJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			// Uses the brochureId in effect at this moment: the one from the intent, or the one
			// loadCompany filled in.
			brochureDetailView.loadBrochure(brochureId, cpMainId);
			showJobListLayout.setVisibility(View.VISIBLE);
		} else if (selectedTab == 1) {
			inBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			inPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			outBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			outPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			brochureJobListView.setKeyword(brochureId);
			showJobListLayout.setVisibility(View.GONE);
		} else if (selectedTab == 2) {
			inBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			inImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			outBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			outImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));

			preachView.setCpId(cpMainId);
			showJobListLayout.setVisibility(View.GONE);
		} else if (selectedTab == 3) {
			inBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			inImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));

			outBrochureTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outJobTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outPreachTab.setTextColor(getResources().getColor(
					R.color.fontColorGray1));
			outImageTab.setTextColor(getResources().getColor(
					R.color.fontColorGreen));

			imageLayout.loadCompany(cpMainId);
			showJobListLayout.setVisibility(View.GONE);
		}

		// While the outer tab bar is showing, switching pages scrolls to exactly scrollRange, the
		// offset at which onScrollChanged keeps the outer bar visible, so the bar stays in place.
		if (outTabLayout.getVisibility() == View.VISIBLE) {
			scrollView.scrollTo(0, scrollRange);
		}
	}

	/**
	 * Shared by all eight tab labels and the title bar's options button. Each inner and outer
	 * label maps to the same pager index; the options button shares the current page.
	 */
	private OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_company_in_brochure:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_company_out_brochure:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_company_in_job:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_company_out_job:
				viewPager.setCurrentItem(1);
				break;
			case R.id.tv_company_in_preach:
				viewPager.setCurrentItem(2);
				break;
			case R.id.tv_company_out_preach:
				viewPager.setCurrentItem(2);
				break;
			case R.id.tv_company_in_image:
				viewPager.setCurrentItem(3);
				break;
			case R.id.tv_company_out_image:
				viewPager.setCurrentItem(3);
				break;
			case R.id.btn_titlenormal_options:
				String shareUrl, shareImg, shareText;
				int shareType;
				String shareKey;
				ShareHelper shareHelper = new ShareHelper();
				// The page to share is read from the pager, not from selectedTab. Pages 0 and 1
				// are keyed by brochureId. Pages 2 and 3 are keyed by the company's main id and
				// are skipped until companyInfo has loaded. The numeric type passed to ShareHelper
				// differs per page.
				int curTab = viewPager.getCurrentItem();
				if (curTab == 0) {
					shareUrl = "http://m.campusjobs.example/notice" + brochureId + ".html";
					shareType = 202;
					shareKey = brochureId;
					shareImg = logoUrl;
					shareText = "招聘简章";
					shareHelper.share(CompanyActivity.this, shareUrl, shareType,
							shareKey, shareImg, shareText);
				} else if (curTab == 1) {
					shareUrl = "http://m.campusjobs.example/joblist" + brochureId
							+ ".html";
					shareType = 209;
					shareKey = brochureId;
					shareImg = logoUrl;
					shareText = "校招职位";
					shareHelper.share(CompanyActivity.this, shareUrl, shareType,
							shareKey, shareImg, shareText);
				} else if (curTab == 2 && companyInfo != null) {
					shareUrl = "http://m.campusjobs.example/preach"
							+ companyInfo.getCpMainId() + ".html";
					shareType = 204;
					shareKey = companyInfo.getCpMainId();
					shareImg = logoUrl;
					shareText = "宣讲会";
					shareHelper.share(CompanyActivity.this, shareUrl, shareType,
							shareKey, shareImg, shareText);
				} else if (curTab == 3 && companyInfo != null) {
					shareUrl = "http://m.campusjobs.example/image"
							+ companyInfo.getCpMainId() + ".html";
					shareType = 205;
					shareKey = companyInfo.getCpMainId();
					shareImg = logoUrl;
					shareText = "企业办公环境";
					shareHelper.share(CompanyActivity.this, shareUrl, shareType,
							shareKey, shareImg, shareText);
				}
				break;
			default:
				break;
			}
		}
	};

	private void follow(final String cpId) {
		// onPreExecute shows connectingDialog anchored on the scroll view. doInBackground arms the
		// timeout timer and makes the API call off the main thread. onPostExecute handles the
		// result code on the main thread.
		new AsyncTask<Void, String, Integer>() {
			boolean finished = false;

			private void scheduleTimeout() {
				// If no result arrives within 10 s (10000 ms), a timeout toast is posted from the
				// timer thread. The finished flag, set in onPostExecute, suppresses it.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						if (!finished) {
							// A Toast needs a Looper on the calling thread. The timer thread has
							// none, so the toast is posted to the UI thread through the handler.
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CompanyActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				scheduleTimeout();
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				int success;
				// When the user is not logged in, the stored user id and code are blanked before
				// being sent.
				if (!beLogined) {
					userId = 0;
					code = "";
				}
				success = ApiClient.addAttention(userId, 1, cpId, code);
				return success;
			}

			@Override
			protected void onPostExecute(Integer success) {
				super.onPostExecute(success);
				finished = true;
				// Result codes: 1 switches the button to the followed state with an unfollow
				// action; 0 and -3 show their messages; any other value changes nothing.
				if (success == 0) {
					Toast.makeText(CompanyActivity.this,
							"关注失败，您可能已经关注过此企业！", Toast.LENGTH_SHORT).show();
				} else if (success == -3) {
					Toast.makeText(CompanyActivity.this, "网络连接失败，请稍候重试！",
							Toast.LENGTH_SHORT).show();
				} else if (success == 1) {
					attentionButton.setText("已关注");
					attentionButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							unfollow(cpId);
						}
					});
				}
			}

			@Override
			protected void onPreExecute() {
				connectingDialog = new ActionDialog(CompanyActivity.this);
				connectingDialog.showAt(scrollView);
				super.onPreExecute();
			}

		}.execute();
	}

	private void unfollow(final String cpId) {
		new AsyncTask<Void, String, Integer>() {
			// Set only in onPostExecute; the timer reads it from its own thread to decide whether
			// to post the timeout toast.
			boolean finished = false;

			private void scheduleTimeout() {
				// Same 10-second timeout as in follow. The timer cancels itself after its single
				// run.
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						if (!finished) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CompanyActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				scheduleTimeout();
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				if (!beLogined) {
					userId = 0;
					code = "";
				}
				int success = ApiClient.cancelAttention(userId, 1, cpId, code);
				return success;
			}

			@Override
			protected void onPostExecute(Integer success) {
				super.onPostExecute(success);
				finished = true;
				// Only result 1 changes the UI. The new follow action re-reads the login state
				// when it is clicked, like the one built in showCompany.
				if (success == 1) {
					attentionButton.setText("＋关注");
					attentionButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedPreferences settings = getSharedPreferences(
									"settings", Context.MODE_PRIVATE);
							Boolean beLogined = settings.getBoolean(
									"BeLogined", false);
							if (beLogined) {
								follow(cpId);
							} else {
								Intent intent = new Intent(
										CompanyActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}
						}
					});
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
		}.execute();

	}

	/**
	 * Fetches the company for cpMainId in the background while a non-cancelable loading dialog is
	 * shown, then hands the result to showCompany.
	 */
	private void loadCompany() {
		new AsyncTask<Void, String, CompanyInfo>() {
			boolean finished = false;

			private void scheduleTimeout() {
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						if (!finished) {
							// On timeout the loading dialog is closed if it is still up, and the
							// toast is posted to the main thread.
							if (loadingDialog.isShowing())
								loadingDialog.dismiss();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CompanyActivity.this, "连接超时！请检查网络", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected CompanyInfo doInBackground(Void... arg0) {
				scheduleTimeout();
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				if (!beLogined) {
					userId = 0;
					code = "";
				}
				// Uses cpMainId as set by loadIntentExtras, which is why loadCompany is called
				// only after the extras are read.
				CompanyInfo info = ApiClient.getCpMain(cpMainId, userId, code);
				return info;
			}

			@Override
			protected void onPostExecute(CompanyInfo info) {
				finished = true;
				loadingDialog.dismiss();
				if (info != null) {
					// An intent-supplied brochure id wins. Only when it is missing or empty are
					// the brochure id and company key taken from the server response.
					if (brochureId == null || brochureId.length() == 0) {
						brochureId = info.getBrochureId();
						companyKey = info.getCompanyKey();
					}
					showCompany(info);
				} else {
					Toast.makeText(CompanyActivity.this, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				// For page 0 the brochure is loaded here, after brochureId may have been filled
				// from the response. This happens even when the fetch failed, in which case
				// brochureId is whatever the intent gave.
				if (viewPager.getCurrentItem() == 0) {
					brochureDetailView.loadBrochure(brochureId, cpMainId);
					showJobListLayout.setVisibility(View.VISIBLE);
				}
				super.onPostExecute(info);
			}

			@Override
			protected void onPreExecute() {
				// The dialog is created once and reused on later loads.
				if (loadingDialog == null)
					loadingDialog = LoadingDialog.createDialog(CompanyActivity.this);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}

		}.execute();
	}

	/**
	 * Binds every view field. All other setup methods rely on these being set.
	 */
	private void findViews() {
		logoView = (ImageView) findViewById(R.id.iv_company_logo);
		nameView = (TextView) findViewById(R.id.tv_company_name);
		regionView = (TextView) findViewById(R.id.tv_company_region);
		inBrochureTab = (TextView) findViewById(R.id.tv_company_in_brochure);
		inJobTab = (TextView) findViewById(R.id.tv_company_in_job);
		inPreachTab = (TextView) findViewById(R.id.tv_company_in_preach);
		inImageTab = (TextView) findViewById(R.id.tv_company_in_image);
		inCursor = (ImageView) findViewById(R.id.iv_company_in_cursor);
		tabLayout = (LinearLayout) findViewById(R.id.ll_company_llintab);
		viewPager = (ViewPager) findViewById(R.id.vp_cpmain_main);
		scrollView = (ListenedScrollView) findViewById(R.id.sv_company_svmain);
		titleLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_company);
		outBrochureTab = (TextView) findViewById(R.id.tv_company_out_brochure);
		outJobTab = (TextView) findViewById(R.id.tv_company_out_job);
		outPreachTab = (TextView) findViewById(R.id.tv_company_out_preach);
		outImageTab = (TextView) findViewById(R.id.tv_company_out_image);
		outCursor = (ImageView) findViewById(R.id.iv_company_out_cursor);
		outTabLayout = (LinearLayout) findViewById(R.id.ll_company_llouttab);
		rootLayout = (RelativeLayout) findViewById(R.id.activity_company);
		showJobListButton = (Button) findViewById(R.id.btn_company_showjoblist);
		showJobListLayout = (LinearLayout) findViewById(R.id.ll_company_showjoblist);
		brandView = (TextView) findViewById(R.id.tv_company_brand);
		brandArea = (LinearLayout) findViewById(R.id.ll_company_brand);
		attentionButton = (TextView) findViewById(R.id.btn_company_attention);
		topArea = (LinearLayout) findViewById(R.id.ll_company_toparea);
		top500View = (TextView) findViewById(R.id.tv_company_type);
	}

	private void bindListeners() {
		// The title bar starts fully transparent over the header; the scroll listener raises its
		// alpha as the header scrolls away.
		titleLayout.setBackGroundAlpha(0);
		titleLayout.showOptionsButton(tabClickListener,
				R.drawable.ico_title_share);
		inBrochureTab.setOnClickListener(tabClickListener);
		inImageTab.setOnClickListener(tabClickListener);
		inPreachTab.setOnClickListener(tabClickListener);
		inJobTab.setOnClickListener(tabClickListener);
		outBrochureTab.setOnClickListener(tabClickListener);
		outImageTab.setOnClickListener(tabClickListener);
		outPreachTab.setOnClickListener(tabClickListener);
		outJobTab.setOnClickListener(tabClickListener);

		scrollView.setOnScrollListener(new ScrollListener() {
			@Override
			public void onScrollStart() {

			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Negative offsets, as from overscroll, are treated as zero.
				if (t < 0) {
					t = 0;
				}
				// Past scrollRange the outer tab bar is shown and the title bar is opaque. Below
				// it the alpha grows linearly: with scrollRange 400 and t 200 it is 200*255/400 =
				// 127 in integer math. When scrollRange is still 0, every t of zero or more takes
				// this first branch, so the division is never reached.
				if (t >= scrollRange) {
					Log.e("It Run here", "t");
					outTabLayout.setVisibility(View.VISIBLE);
					titleLayout.setBackGroundAlpha(255);
				} else {
					outTabLayout.setVisibility(View.GONE);
					titleLayout.setBackGroundAlpha(t * 255 / scrollRange);
				}
			}

			@Override
			public void onScrollStateChanged(ListenedScrollView listenedScroll,
					int state) {
			}
		});

		// Jumps to the job list page, index 1; the button's bar is shown only on page 0.
		showJobListButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				viewPager.setCurrentItem(1);
			}
		});
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		cpMainId = intent.getStringExtra("CpMainID");
		brochureId = intent.getStringExtra("BrochureID");
		// SelectTab defaults to page 0. A different page fires onPageSelected, which loads that
		// page with the ids just read.
		int selectTab = intent.getIntExtra("SelectTab", 0);
		viewPager.setCurrentItem(selectTab);
		loadCompany();
	}

	/**
	 * Replaces the key that loadCompany fills from the server when the intent gave no brochure id.
	 */
	public void setCompanyKey(String companyKey) {
		this.companyKey = companyKey;
	}

	/**
	 * The brochure page shows the title of the brochure it loaded in the title bar.
	 */
	public void showBrochureTitle(String title) {
		// Overwrites the company name that showCompany put into the title bar.
		titleLayout.setTitle(title);
	}

}
