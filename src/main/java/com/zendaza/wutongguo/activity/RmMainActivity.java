/*
 * Shows the detail page of one recruitment fair. The fair id and type arrive in the launching
 * Intent, and a background load fetches a RecruitmentDetail. That result is bound into the name,
 * follow status, view count, bus line, HTML detail and a list of basic-info rows. rmType picks
 * which API loads the detail, which follow type is sent and which share link is built. The follow
 * label switches between follow and unfollow by replacing its click listener after each successful
 * server call, and environment photos are downloaded only after the user taps the photo trigger,
 * then paged in a ViewPager.
 */
package com.zendaza.wutongguo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.RecruitmentDetail;
import com.zendaza.wutongguo.model.RmPlacePhoto;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.SchoolApi;
import com.zendaza.wutongguo.base.ShareHelper;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.http.ServerHost;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields are filled by initViews before readIntent starts the load, because the async
 * callbacks below write straight into them.
 */
public class RmMainActivity extends BaseActivity {

	private TextView rmNameView;
	private TextView attentionText;
	private TextView viewCountText;
	private TextView busLineText;
	private TextView detailText;
	private TextView picCountText;
	private LinearLayout environmentLayout;
	private LinearLayout busLineLayout;
	private LinearLayout showPicLayout;
	private LinearLayout basicInfoLayout;
	private LinearLayout detailLayout;
	private RelativeLayout photoLayout;
	private ViewPager envPager;
	private ImageButton prevButton;
	private ImageButton nextButton;
	private RelativeLayout picListLayout;
	/**
	 * Set only when the load succeeds; the click listeners and photo code read this field, so they
	 * assume showDetail has already run.
	 */
	private RecruitmentDetail detail;
	private String rmId;
	/**
	 * Holds the IsSchool extra as an int: 1 selects the school-type share link and follow type 6,
	 * while loadDetail uses ApiClient only for 0 and SchoolApi for anything else.
	 */
	private int rmType;
	private LoadingDialog loadingDialog;
	private ActionDialog actionDialog;// 关注微调窗
	
	/**
	 * Shared by the photo trigger and both pager buttons, told apart by view id.
	 */
	private OnClickListener pictureClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The trigger only gets this listener from showPhotoSection, and only when the detail
			// has photos, so detail is set by the time this runs.
			case R.id.ll_rmmain_showpic:
				photoLayout.setVisibility(View.VISIBLE);
				showPicLayout.setVisibility(View.GONE);
				showPhotos(detail.getPhotos());
				break;
			case R.id.ib_rmmain_envir_pre:
				// The buttons are hidden on the first and last page, so these one-step moves stay
				// inside the pager range in normal use.
				envPager.setCurrentItem(envPager.getCurrentItem() - 1);
				break;
			case R.id.ib_rmmain_envir_next:
				envPager.setCurrentItem(envPager.getCurrentItem() + 1);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Number of photos requested in showPhotos; PhotoPageChangeListener compares against
	 * photoCount - 1 to find the last page.
	 */
	private int photoCount = 0;

	private void initViews() {
		rmNameView = (TextView) findViewById(R.id.tv_rmmain_rmname);
		attentionText = (TextView) findViewById(R.id.tv_rmmain_attationstatus);
		viewCountText = (TextView) findViewById(R.id.tv_rmmain_viewnum);
		busLineText = (TextView) findViewById(R.id.tv_rmmain_busline_main);
		detailText = (TextView) findViewById(R.id.tv_rmmain_detail_main);
		picCountText = (TextView) findViewById(R.id.tv_rmmain_picnums);
		environmentLayout = (LinearLayout) findViewById(R.id.ll_rmmain_environment_main);
		busLineLayout = (LinearLayout) findViewById(R.id.ll_rmmain_busline_main);
		showPicLayout = (LinearLayout) findViewById(R.id.ll_rmmain_showpic);
		basicInfoLayout = (LinearLayout) findViewById(R.id.ll_rmmain_basicinfo);
		detailLayout = (LinearLayout) findViewById(R.id.ll_rmmain_detail_main);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_rmmain_photo);
		TitleNormalLayout titlenormalLayout = (TitleNormalLayout) findViewById(R.id.titlenormal_rmmain);
		titlenormalLayout.setTitle("招聘会详情");
		titlenormalLayout.showOptionsButton(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Default share link and source type 207; rmType 1 switches both to the
				// school-type path and source type 217.
				String shareUrl = "http://m.campusfair.example/zhaopinhui/" + rmId
						+ ".html";
				int sourceType = 207;
				if (rmType == 1) {
					shareUrl = "http://m.campusfair.example/xiaoyuanzhaopinhui/"
							+ rmId + ".html";
					sourceType = 217;
				}
				new ShareHelper().share(RmMainActivity.this, shareUrl,
						sourceType, rmId);
			}
		}, R.drawable.ico_title_share);
		envPager = (ViewPager) findViewById(R.id.vp_rmmain_envir_picswicher);
		prevButton = (ImageButton) findViewById(R.id.ib_rmmain_envir_pre);
		prevButton.setOnClickListener(pictureClickListener);
		nextButton = (ImageButton) findViewById(R.id.ib_rmmain_envir_next);
		nextButton.setOnClickListener(pictureClickListener);
		picListLayout = (RelativeLayout) findViewById(R.id.rl_rmmain_envir_piclist);
	}

	/**
	 * Stores the result first because bindDetail and showPhotoSection read the detail field rather
	 * than a parameter.
	 */
	private void showDetail(RecruitmentDetail rmMain) {
		detail = rmMain;
		bindDetail();
		showPhotoSection();
	}

	// 关注招聘会，成功后切换为已关注状态
	private void attend(final String rmId) {
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

			boolean finished = false;

			Timer timer;

			// Called from doInBackground. After 10000 ms, if onPostExecute has not yet set
			// finished, a timeout toast appears. The request itself keeps running, and its result
			// is still handled when it arrives.
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							// This cancel belongs to the TimerTask, so it stops only this timer
							// task, not the AsyncTask.
							cancel();
							// A Toast can't be created on a thread without a Looper, so the toast
							// is posted to the main thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(RmMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			protected void onPreExecute() {
				// The dialog is kept in a field so onStop can close it when the page leaves the
				// screen.
				actionDialog = new ActionDialog(RmMainActivity.this);
				actionDialog.showAt(attentionText);
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				startTimeout();
				SharedPreferences settings = getSharedPreferences("settings",
						Context.MODE_PRIVATE);
				Boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				// Follow type sent to the server: 6 when rmType is 1, otherwise 5. cancelAttention
				// uses the same rule so an unfollow matches the follow.
				int ft = rmType == 1 ? 6 : 5;
				int result = ApiClient.addAttention(userId, ft, rmId, code);
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// Server codes as handled here: 0 and -3 each show an error toast, 1 switches the
				// label to followed, and any other value leaves the UI unchanged.
				if (result == 0) {
					Toast.makeText(RmMainActivity.this, "关注失败，您可能已经关注过此学校！",
							Toast.LENGTH_SHORT).show();
				} else if (result == -3) {
					Toast.makeText(RmMainActivity.this, "网络连接失败，请稍候重试！",
							Toast.LENGTH_SHORT).show();
				} else if (result == 1) {
					// 若成功关注界面会变成已关注,且点击后变成取消关注
					attentionText.setText("已关注");
					attentionText.setTextColor(getResources().getColor(
							R.color.fontColorPurple));
					Drawable drawable = getResources().getDrawable(
							R.drawable.ico_heart_purple);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					attentionText.setCompoundDrawables(null, drawable, null,
							null);
					// Replacing the listener makes the next tap unfollow, so the label always acts
					// on the state it shows.
					attentionText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelAttention(rmId);
						}
					});
					// 关注后,更新本地关注类型变量
					Editor settings = getSharedPreferences("settings",
							Context.MODE_PRIVATE).edit();
					settings.putInt("LastAttention", 5);
					settings.commit();
				}
			}

		};
		task.execute();

	}

	/**
	 * Downloads each photo on the background thread into an ImageView, then hands the finished
	 * views to PhotoPagerAdapter on the main thread.
	 */
	private void showPhotos(final ArrayList<RmPlacePhoto> photos) {
		AsyncTask<Void, Void, ArrayList<View>> task = new AsyncTask<Void, Void, ArrayList<View>>() {

			protected ArrayList<View> doInBackground(Void... params) {
				ArrayList<View> imageViews = new ArrayList<View>();
				photoCount = photos.size();
				for (int i = 0; i < photos.size(); i++) {
					ImageView imageView = new ImageView(RmMainActivity.this);
					// A photo that fails to load is caught and skipped, so the result can hold
					// fewer views than photos; if every load fails, the list is empty.
					try {
						Bitmap bitmap = AppUtils
								.loadBitmap(ServerHost.of("http://down.hrsite.example/imagefolder/Recruitment/RmPlacePhoto/"
										+ photos.get(i).getFileName()));
						imageView.setImageBitmap(bitmap);
						imageView.setScaleType(ScaleType.FIT_CENTER);
						imageViews.add(imageView);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return imageViews;
			}

			protected void onPostExecute(ArrayList<View> result) {
				super.onPostExecute(result);
				// With no loaded views the pager is never set up; the picture list is hidden and a
				// toast asks the user to retry.
				if (result.size() == 0) {
					Toast.makeText(RmMainActivity.this, "获取图片失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
					picListLayout.setVisibility(View.GONE);
				} else {
					findViewById(R.id.ll_rmmain_envir_loading).setVisibility(
							View.GONE);
					// Button state for page 0: prev is hidden and next is shown, unless there is
					// only one page, in which case both are hidden.
					prevButton.setVisibility(View.INVISIBLE);
					nextButton.setVisibility(View.VISIBLE);
					if (result.size() == 1) {
						nextButton.setVisibility(View.INVISIBLE);
					}
					envPager.setVisibility(View.VISIBLE);
					envPager.setAdapter(new PhotoPagerAdapter(result));
					envPager
							.setOnPageChangeListener(new PhotoPageChangeListener());
					TextView titleView = (TextView) findViewById(R.id.tv_cpimage_envirtitle);
					// Selecting page 0 at setup fires no onPageSelected, so its title is set here,
					// with the literal anyType{} text removed.
					titleView.setText(detail.getPhotos().get(0).getTitle()
							.replace("anyType{}", ""));
				}
			}

		};
		task.execute();
	}

	/**
	 * IsSchool is converted with AppUtils.toInt, passing 0 as the default, and the detail load
	 * starts as soon as the id and type are known.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		rmId = intent.getStringExtra("RmID");
		String isSchool = intent.getStringExtra("IsSchool");
		rmType = AppUtils.toInt(isSchool, 0);
		loadDetail();
	}

	private void cancelAttention(final String rmId) {
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {

			boolean finished = false;

			Timer timer;

			// Same 10-second timeout as in attend: it only shows a toast and does not stop the
			// request.
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(RmMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				startTimeout();
				SharedPreferences settings = getSharedPreferences("settings",
						Context.MODE_PRIVATE);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				// Cancels the follow type that attend sent: 6 when rmType is 1, otherwise 5.
				int ft = rmType == 1 ? 6 : 5;
				int result = ApiClient.cancelAttention(userId, ft, rmId, code);
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// Only result 1 changes the UI, restoring the green follow label; other results
				// show nothing to the user.
				if (result == 1) {
					attentionText.setText("关注");
					attentionText.setTextColor(getResources().getColor(
							R.color.fontColorGreen));
					Drawable drawable = getResources().getDrawable(
							R.drawable.ico_heart_green);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					attentionText.setCompoundDrawables(null, drawable, null,
							null);
					// The restored follow listener checks BeLogined at tap time, then either
					// follows again or opens LoginActivity.
					attentionText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							SharedPreferences settings = getSharedPreferences(
									"settings", Context.MODE_PRIVATE);
							Boolean beLogined = settings.getBoolean(
									"BeLogined", false);
							if (beLogined) {
								attend(rmId);
							} else {
								Intent loginIntent = new Intent(
										RmMainActivity.this, LoginActivity.class);
								startActivity(loginIntent);
							}
						}
					});
				}
			}

		};
		task.execute();
	}

	private void loadDetail() {
		AsyncTask<Void, Void, RecruitmentDetail> task = new AsyncTask<Void, Void, RecruitmentDetail>() {

			boolean finished = false;

			Timer timer;

			// Besides the toast, this timeout also dismisses the loading dialog, so the page stops
			// blocking even while the request is still running.
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(RmMainActivity.this, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected void onPreExecute() {
				// The dialog is created once and reused. It is made non-cancelable, so the user
				// waits for the result or the timeout.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.create(RmMainActivity.this);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}

			@Override
			protected RecruitmentDetail doInBackground(Void... params) {
				startTimeout();
				SharedPreferences setting = getSharedPreferences("settings",
						Context.MODE_PRIVATE);
				// By default the request is anonymous, with userId 0 and an empty code. Only when
				// BeLogined is true are the saved UserID and Code sent.
				int userId = 0;
				String code = "";
				Boolean beLogined = setting.getBoolean("BeLogined", false);
				int savedUserId = setting.getInt("UserID", 0);
				code = setting.getString("Code", "");
				if (!beLogined) {
					code = "";
				} else {
					userId = savedUserId;
				}
				// rmType 0 goes to ApiClient with the code; any other value goes to SchoolApi with
				// only the id and user.
				if (rmType == 0) {
					return ApiClient.getRecruitmentDetail(rmId, userId, code);
				} else {
					return SchoolApi.getRecruitmentDetail(rmId, userId);
				}
			}

			@Override
			protected void onPostExecute(RecruitmentDetail result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				loadingDialog.dismiss();
				// When the result is null, only a toast is shown and nothing is bound, so detail
				// stays unset.
				if (result != null) {
					showDetail(result);
				} else {
					Toast.makeText(RmMainActivity.this, "网络连接错误！",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}

		};
		task.execute();
	}

	/**
	 * Fills the header, follow label, bus line and detail text, then appends one basic-info row
	 * for each non-empty contact or place field.
	 */
	private void bindDetail() {
		rmNameView.setText(detail.getName());
		// School fairs get an extra icon drawn to the right of the name; setBounds is needed
		// because setCompoundDrawables draws with the bounds already set.
		if (detail.isSchool()) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ico_preach_school);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			rmNameView.setCompoundDrawables(null, null, drawable, null);
		}
		Date currentDate = new Date();
		// Now must fall strictly between start and end to count as in progress. In that case the
		// label reads 进行中 with no icon, and this branch sets no click listener, so following is
		// not offered here.
		if (currentDate.getTime() > detail.getStartTime().getTime()
				&& currentDate.getTime() < detail.getEndTime().getTime()) {
			attentionText.setText("进行中");
			attentionText.setTextColor(getResources().getColor(
					R.color.fontColorGreen));
			attentionText
					.setCompoundDrawables(null, null, null, null);
		} else {
			// The follow state comes from the server's isAttended flag, and each branch sets the
			// listener that matches its label.
			if (detail.isAttended()) {
				attentionText.setText("已关注");
				attentionText.setTextColor(getResources().getColor(
						R.color.fontColorPurple));
				Drawable drawable = getResources().getDrawable(
						R.drawable.ico_heart_purple);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				attentionText.setCompoundDrawables(null, drawable, null, null);
				attentionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 实现取消关注
						cancelAttention(detail.getId());
					}
				});
			} else {
				attentionText.setText("关注");
				attentionText.setTextColor(getResources().getColor(
						R.color.fontColorGreen));
				Drawable drawable = getResources().getDrawable(
						R.drawable.ico_heart_green);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				attentionText.setCompoundDrawables(null, drawable, null, null);
				attentionText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SharedPreferences settings = getSharedPreferences(
								"settings", Context.MODE_PRIVATE);
						Boolean beLogined = settings.getBoolean("BeLogined",
								false);
						if (beLogined) {
							// Follows by detail.getId() rather than the rmId extra, so the request
							// uses the id the server returned.
							attend(detail.getId());
						} else {
							Intent loginIntent = new Intent(
									RmMainActivity.this, LoginActivity.class);
							startActivity(loginIntent);
						}
					}
				});
			}
		}
		viewCountText.setText("阅读次数：" + detail.getViewCount());
		// The cleaned bus line is written back into detail before the length check, so a value
		// that held only the anyType{} text counts as empty and its row stays hidden.
		detail.setBusLine(detail.getBusLine().replace("anyType{}", ""));
		if (detail.getBusLine().length() > 0) {
			busLineLayout.setVisibility(View.VISIBLE);
			busLineText.setText("乘车线路：" + detail.getBusLine());
		}
		if (detail.getDetail().length() > 0) {
			// The detail field is rendered as HTML, and its section is shown only when the field
			// is non-empty.
			detailText.setText(Html.fromHtml(detail.getDetail()));
			detailLayout.setVisibility(View.VISIBLE);
		}
		// Turns an img src string into a drawable by parsing it as an integer resource id; it sets
		// the bounds to the intrinsic size, since a drawable with empty bounds would not be drawn.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			
			@Override
			public Drawable getDrawable(String source) {
				int resId = Integer.parseInt(source);
		        //根据id从资源文件中获取图片对象
		        Drawable d = getResources().getDrawable(resId);
		        d.setBounds(0,0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		        return d;
			}
		};
		// 基本信息
		LayoutInflater inflater = LayoutInflater.from(this);
		// Every row inflates the same layout, where child 0 is the title and child 1 the content.
		// Rows are appended in this order: place, address, time, contact, mobile, telephone, fax,
		// email, QQ.
		if (detail.getPlaceName().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("举办场馆：");
			// The img src here is an integer resource id that imgGetter resolves, so the icon
			// appears after the place name.
			content.setText(Html.fromHtml(detail.getPlaceName() + " <img src='2131231035'/>", imgGetter, null));
			// Tapping the place row opens MapViewActivity with the place name and the detail's
			// latitude and longitude.
			itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(RmMainActivity.this,
							MapViewActivity.class);
					intent.putExtra("PlaceName", detail.getPlaceName());
					intent.putExtra("Lat", detail.getLat());
					intent.putExtra("Lng", detail.getLng());
					startActivity(intent);
				}
			});
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getAddress().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("具体地点：");
			content.setText(detail.getAddress());
			basicInfoLayout.addView(itemLayout);
		}
		// The time row appears only when the start time is after the epoch. Its text is the start
		// date, the weekday in full-width brackets, then start and end clock times; for example, a
		// fair running from 09:30 to 12:00 ends in （weekday）09:30-12:00.
		if (detail.getStartTime().getTime() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("举办时间：");
			SimpleDateFormat startDf = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat endDf = new SimpleDateFormat("HH:mm");
			content.setText(startDf.format(detail.getStartTime()) + "（"
					+ AppUtils.getWeekDay(detail.getStartTime()) + "）"
					+ endDf.format(detail.getStartTime()) + "-"
					+ endDf.format(detail.getEndTime()));
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getContact().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("联系人：");
			content.setText(detail.getContact());
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getMobile().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("手机号：");
			content.setText(detail.getMobile());
			Drawable d = getResources().getDrawable(R.drawable.btn_call);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			content.setCompoundDrawables(null, null, d, null);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call
			// itself.
			itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + detail.getMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getTelephone().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("固定电话：");
			content.setText(detail.getTelephone());
			Drawable d = getResources().getDrawable(R.drawable.btn_call);
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			content.setCompoundDrawables(null, null, d, null);
			itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + detail.getTelephone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getFax().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("传真：");
			content.setText(detail.getFax());
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getEmail().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("联系邮箱：");
			content.setText(detail.getEmail());
			basicInfoLayout.addView(itemLayout);
		}
		if (detail.getQq().length() > 0) {
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_rmmain_basicinfo, null);
			TextView title = (TextView) itemLayout.getChildAt(0);
			TextView content = (TextView) itemLayout.getChildAt(1);
			title.setText("联系QQ：");
			content.setText(detail.getQq());
			basicInfoLayout.addView(itemLayout);
		}
	}

	/**
	 * Reveals the environment section, its photo count and the tap trigger only when photos exist;
	 * with none, nothing here changes and the photos are never loaded.
	 */
	private void showPhotoSection() {
		if (detail.getPhotos().size() > 0) {
			environmentLayout.setVisibility(View.VISIBLE);
			picCountText.setText(detail.getPhotos().size() + "张图");
			showPicLayout.setOnClickListener(pictureClickListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before readIntent, because the load that readIntent starts ends in
		// callbacks that use the looked-up views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rm_main);
		initViews();
		readIntent();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// actionDialog exists only after a follow attempt, hence the null check.
		if (actionDialog != null) {
			actionDialog.close();//关闭关注微调窗
		}
	}

	/**
	 * Pages a fixed list of ready-made views; each view object serves as its own page key.
	 */
	private final class PhotoPagerAdapter extends PagerAdapter {

		private List<View> views = null;

		public PhotoPagerAdapter(List<View> views) {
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
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	private final class PhotoPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Both buttons are shown first and then hidden at the ends. For example, with 3
			// photos, page 0 hides prev, page 2 hides next, and page 1 shows both.
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) findViewById(R.id.tv_cpimage_envirtitle);
			// The title is taken from detail's photo list at the same position as the page.
			titleView.setText(detail.getPhotos().get(position).getTitle()
					.replace("anyType{}", ""));
			if (position == 0) {
				prevButton.setVisibility(View.INVISIBLE);
			}
			if (position == (photoCount - 1)) {
				nextButton.setVisibility(View.INVISIBLE);
			}
		}

	}

}
