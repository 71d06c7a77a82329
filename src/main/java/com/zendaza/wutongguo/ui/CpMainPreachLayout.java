/*
 * Shows a company's scheduled talk sessions inside a FrameLayout. setCpId stores the company id
 * and, the first time only, starts loadPreachList, which fetches the list in the background using
 * the login details from the "settings" preferences. The result goes to setResultView, which
 * builds one row per PreachItem: past sessions (status 2) go to a hidden list behind a button, the
 * rest to the main list, and a capped list of sister companies is filled too. Follow and unfollow
 * taps run addAttention and removeAttention, which find the row again by its preachId tag and the
 * matching item in the shared items list, then swap its label, icon and click handler. Each
 * network task arms a 10-second Timer that shows a timeout toast unless onPostExecute has already
 * set finished.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.CompanyBrief;
import com.zendaza.wutongguo.model.CpPreachResult;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.activity.BrandMainActivity;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.AttentionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 企业详情-招聘时间
 * 
 */
public class CpMainPreachLayout extends FrameLayout {
	private Context context;
	/**
	 * Set true once the first load's onPostExecute runs, even when the result was null, so setCpId
	 * never starts a second load.
	 */
	private boolean loaded = false;

	/**
	 * Read by loadPreachList's background thread, so it must be assigned before that task starts,
	 * as setCpId does.
	 */
	private String cpId;

	private LinearLayout listLayout;

	private LinearLayout otherListLayout;

	private TextView otherTitle;

	private LinearLayout viewMoreLayout;

	/**
	 * Holds rows whose status is 2; it stays hidden until listOverButton is tapped.
	 */
	private LinearLayout listOverLayout;

	/**
	 * Shown by setResultView only when at least one status-2 row exists; tapping it reveals
	 * listOverLayout and hides the button itself.
	 */
	private Button listOverButton;

	/**
	 * Replaced on each setResultView call; addAttention and removeAttention search it by preachId
	 * to update an item's status after the server replies.
	 */
	private ArrayList<PreachItem> items;

	/**
	 * Created lazily on the first load and reused afterwards; the timeout timer may dismiss it
	 * before onPostExecute does.
	 */
	private LoadingDialog loadingDialog;

	private ActionDialog overlayProgress;

	/**
	 * The layout must be inflated before initViews, because the findViewById calls there search
	 * this view's children.
	 */
	public CpMainPreachLayout(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
		initViews();
	}

	/**
	 * The warning being suppressed comes from Date.getYear, used to pick the date pattern.
	 */
	@SuppressWarnings("deprecation")
	private String formatDate(Date date) {
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String strNow = sdf.format(nowDate);
		Date toDate = new Date();
		try {
			// Formatting today as yyyy-MM-dd and parsing it back yields midnight at the start of
			// today; if the parse fails, toDate keeps the current time instead.
			toDate = sdf.parse(strNow);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A time exactly at midnight gives a difference of 0, which is not "today" here, and
		// earlier times are negative, so both fall through to a formatted date.
		if (date.getTime() - toDate.getTime() > 0 && date.getTime() - toDate.getTime() <= 86400000) {
			return "今天";
		} else if (date.getTime() - toDate.getTime() > 86400000 && date.getTime() - toDate.getTime() <= 86400000 * 2) {
			return "明天";
		} else {
			SimpleDateFormat sdf1;
			// A date in a different year than now gets the MM-dd pattern, and a date in the
			// current year gets yyyy-MM-dd.
			if (date.getYear() != new Date().getYear()) {
				sdf1 = new SimpleDateFormat("MM-dd");
			} else {
				sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			}
			return sdf1.format(date);
		}
	}

	private void initViews() {
		listLayout = (LinearLayout) findViewById(R.id.ll_cpmainpreach_list);
		otherListLayout = (LinearLayout) findViewById(R.id.ll_cpmainpreach_otherlist);
		otherTitle = (TextView) findViewById(R.id.tv_cpmainpreach_othertitle);
		viewMoreLayout = (LinearLayout) findViewById(R.id.ll_cpmainpreach_viewmore);

		listOverLayout = (LinearLayout) findViewById(R.id.ll_cpmainpreach_list_over);
		listOverButton = (Button) findViewById(R.id.btn_cpmainpreach_list_over);
		listOverButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listOverLayout.setVisibility(View.VISIBLE);
				listOverButton.setVisibility(View.GONE);

			}
		});
	}

	private void inflateLayout() {
		// The root element of layout_cpmain_preach must be a ScrollView, or this cast throws. It
		// is inflated without a parent and then attached as this frame's only child.
		ScrollView view = (ScrollView) LayoutInflater.from(getContext()).inflate(R.layout.layout_cpmain_preach, null);
		this.addView(view);
	}

	/**
	 * On a server result of 1 this marks the item as followed, opens an AttentionDialog with its
	 * details, and rewires the row so the next tap unfollows. A result of 0 or -3 only shows a
	 * toast, leaving the row and item as they were.
	 */
	private void addAttention(final String preachId) {
		new AsyncTask<Void, Void, Integer>() {

			boolean finished = false;
			java.util.Timer timer;

			private void startTimeoutTimer() {
				timer = new java.util.Timer();
				timer.schedule(new java.util.TimerTask() {
					@Override
					public void run() {
						// Once onPostExecute has set finished and cancelled the timer, this check
						// stops a late tick from showing the timeout toast.
						if (!finished) {
							this.cancel();
							// The Timer thread has no Looper, and Toast needs one to show, so it
							// is posted to the main thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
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
				startTimeoutTimer();
				SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = sp.getBoolean("BeLogined", false);
				int userId = sp.getInt("UserID", 0);
				String code = sp.getString("Code", "");

				// The user id and code are sent as stored, whatever BeLogined says; the tap
				// handlers that call this method check BeLogined first.
				return ApiClient.addAttention(userId, 4, preachId, code);
			}

			// 请求结束
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				if (result == 0) {
					Toast.makeText(context, "关注失败，您可能已经关注过此宣讲会！", Toast.LENGTH_SHORT).show();
				} else if (result == -3) {
					Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
				} else if (result == 1) {
					int index = 0;
					// The row is found by the preachId tag set in setResultView, searched only in
					// listLayout; status-2 rows sit in listOverLayout but never get a follow
					// handler.
					for (; index < items.size(); index++) {
						if (preachId.equals(items.get(index).getPreachId())) {
							// result is 1 on this branch, so the item's status becomes 1, and the
							// tvFollow handler set by removeAttention then chooses remove.
							items.get(index).setStatus(result);
							new AttentionDialog(context).showAttention(items.get(index).getTitle(),
									items.get(index).getAddress(), items.get(index).getBeginDate(),
									items.get(index).getEndDate());
							LinearLayout view = (LinearLayout) listLayout.findViewWithTag(preachId);
							TextView tvFollow = (TextView) view.findViewById(R.id.tv_items_preachlist_status);
							LinearLayout layFollow = (LinearLayout) view.findViewById(R.id.ll_items_preachlist_status);
							tvFollow.setText("已关注");
							tvFollow.setTextColor(getResources().getColor(R.color.fontColorPurple));
							Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_purple);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							tvFollow.setCompoundDrawables(null, drawable, null, null);
							layFollow.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									removeAttention(preachId);
								}
							});
							break;
						}
					}

					SharedPreferences.Editor localEditor = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
							.edit();
					localEditor.putInt("LastAttention", 4);
					localEditor.commit();
				}

			};

			// The overlay is attached to this layout before the background work starts.
			protected void onPreExecute() {
				overlayProgress = new ActionDialog(context);
				overlayProgress.showOn(CpMainPreachLayout.this);
				super.onPreExecute();
			};
			
		}.execute();
	}

	/**
	 * Requires cpId to be set. When BeLogined is false, the stored user id and code are replaced
	 * with 0 and an empty string, so the list is fetched as a logged-out user. A null result shows
	 * a network-error toast instead of rows.
	 */
	private void loadPreachList() {
		new AsyncTask<Void, Void, CpPreachResult>() {
			boolean finished = false;
			java.util.Timer timer;

			private void startTimeoutTimer() {
				timer = new java.util.Timer();
				timer.schedule(new java.util.TimerTask() {
					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							this.cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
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
			protected CpPreachResult doInBackground(Void... params) {
				// The timer starts on the background thread, so the 10 seconds are counted from
				// when doInBackground begins, not from when execute is called.
				startTimeoutTimer();
				SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = sp.getBoolean("BeLogined", false);
				int userId = sp.getInt("UserID", 0);
				String code = sp.getString("Code", "");
				if (!beLogined) {
					userId = 0;
					code = "";
				}
				return ApiClient.getCpPreachList(cpId, userId, code);
			}

			protected void onPostExecute(CpPreachResult result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// This is set before the null check, so a failed first load also blocks any reload
				// through setCpId.
				loaded = true;
				loadingDialog.dismiss();
				if (result != null) {
					setResultView(result);
				} else {
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(result);
			}

			protected void onPreExecute() {
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(context);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}

	/**
	 * Unlike addAttention, this shows no overlay while the request runs, and a failed request
	 * changes nothing on screen.
	 */
	private void removeAttention(final String preachId) {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;
			java.util.Timer timer;

			private void startTimeoutTimer() {
				timer = new java.util.Timer();
				timer.schedule(new java.util.TimerTask() {
					@Override
					public void run() {
						if (!finished) {
							this.cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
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
				startTimeoutTimer();
				SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				Boolean beLogined = sp.getBoolean("BeLogined", false);
				int userId = sp.getInt("UserID", 0);
				String code = sp.getString("Code", "");

				return ApiClient.cancelAttention(userId, 4, preachId, code);
			}

			// 请求结束
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				for (int index = 0; index < items.size(); index++) {
					if (result == 1 && preachId.equals(items.get(index).getPreachId())) {
						// cancelAttention gives 1 for an accepted unfollow, which makes the status 0;
						// any other result (a failure, -3) leaves the row followed as it is. The
						// listener below then picks add for 0 and remove for 1.
						items.get(index).setStatus(0);

						LinearLayout view = (LinearLayout) listLayout.findViewWithTag(preachId);
						TextView tvFollow = (TextView) view.findViewById(R.id.tv_items_preachlist_status);

						LinearLayout layFollow = (LinearLayout) view.findViewById(R.id.ll_items_preachlist_status);
						tvFollow.setText("关注");
						tvFollow.setTextColor(getResources().getColor(R.color.fontColorGreen));
						Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_green);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

						tvFollow.setCompoundDrawables(null, drawable, null, null);
						// The row-level handler is cleared, and the tap is moved to tvFollow. Its
						// listener reads the item's current status on each tap, so it keeps
						// choosing correctly after later follows and unfollows.
						layFollow.setOnClickListener(null);
						// The loop index is copied to a final local so the anonymous listener can
						// capture it. This assumes items is not replaced while the row is on
						// screen.
						final int position = index;

						tvFollow.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (Boolean.valueOf(context.getSharedPreferences("settings", Context.MODE_PRIVATE)
										.getBoolean("BeLogined", false))) {
									Log.e("======", "添加关注2------");
									if (items.get(position).getStatus() == 0) {
										addAttention(preachId);
									} else if (items.get(position).getStatus() == 1) {
										removeAttention(preachId);
									}
								} else {
									Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);
								}
							}
						});
						break;
					}
				}
			};

			protected void onPreExecute() {
				super.onPreExecute();
			};

		}.execute();
	}

	/**
	 * The rows are rebuilt from the result, and this.items is pointed at the new list for the
	 * follow handlers to use. An empty list puts a NoDataLayout message in listLayout, and the row
	 * loop then does nothing.
	 */
	private void setResultView(final CpPreachResult result) {
		final ArrayList<PreachItem> items = result.getPreachList();
		final ArrayList<CompanyBrief> companies = result.getOtherCompanies();
		this.items = items;
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		listLayout.removeAllViews();
		otherListLayout.removeAllViews();
		if (items.size() == 0) {
			NoDataLayout view = new NoDataLayout(context);
			view.showMessage(true, "该企业未发布宣讲会信息<br/>已罚他3天不准吃饭");
			listLayout.addView(view);
		}
		int overCount = 0;
		for (int i = 0; i < items.size(); i++) {
			final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.items_cppreach_list, null);
			view.findViewById(R.id.tv_items_preachlist_cpname).setVisibility(View.GONE);
			TextView tvTime = (TextView) view.findViewById(R.id.tv_items_preachlist_time);
			TextView tvDate = (TextView) view.findViewById(R.id.tv_items_preachlist_date);
			TextView tvSchool = (TextView) view.findViewById(R.id.tv_items_preachlist_school);
			TextView tvAddress = (TextView) view.findViewById(R.id.tv_items_preachlist_address);
			TextView tvVideo = (TextView) view.findViewById(R.id.tv_items_preachlist_video);
			TextView tvFollow = (TextView) view.findViewById(R.id.tv_items_preachlist_status);
			LinearLayout layFollow = (LinearLayout) view.findViewById(R.id.ll_items_preachlist_status);
			final PreachItem item = items.get(i);
			// The tag lets addAttention and removeAttention find this row again with
			// findViewWithTag(preachId).
			view.setTag(item.getPreachId());
			Date date = item.getBeginDate();
			item.setDateText(formatDate(date));
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			// This builds "（weekday）start-end" from the begin and end times; for example, a
			// session from 09:00 to 11:30 gives "（weekday）09:00-11:30".
			item.setTimeRange("（" + AppUtils.getWeekDay(date) + "）" + sdf.format(date) + "-" + sdf.format(item.getEndDate()));
			tvTime.setText(item.getTimeRange());

			// The date colour is chosen in order: purple for today or tomorrow, then gray for a
			// past session (status 2), otherwise green.
			if (item.getDateText().equals("今天") || item.getDateText().equals("明天")) {
				tvDate.setTextColor(context.getResources().getColor(R.color.fontColorPurple));
			} else if (item.getStatus() == 2) {
				tvDate.setTextColor(context.getResources().getColor(R.color.fontColorGray2));
			} else {
				tvDate.setTextColor(context.getResources().getColor(R.color.fontColorGreen));
			}
			tvDate.setText(item.getDateText());
			tvSchool.setText(item.getSchoolName());
			if (item.getAddress() != null) {
				tvAddress.setVisibility(View.VISIBLE);
				tvAddress.setText(item.getAddress());
				tvAddress.setMaxLines(2);
			} else {
				tvAddress.setVisibility(View.GONE);
			}
			Date nowDate = new Date();
			// A session that is running now shows an in-progress label with no icon and no click
			// handler, whatever its status.
			if (nowDate.getTime() > item.getBeginDate().getTime() && nowDate.getTime() < item.getEndDate().getTime()) {
				tvFollow.setText("进行中");
				tvFollow.setTextColor(getResources().getColor(R.color.fontColorGreen));
				tvFollow.setCompoundDrawables(null, null, null, null);
			} else {
				switch (item.getStatus()) {
				case 0:
					tvFollow.setText("关注");
					tvFollow.setTextColor(getResources().getColor(R.color.fontColorGreen));
					Drawable drawable = getResources().getDrawable(R.drawable.ico_heart_green);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvFollow.setCompoundDrawables(null, drawable, null, null);

					layFollow.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (Boolean.valueOf(context.getSharedPreferences("settings", Context.MODE_PRIVATE)
									.getBoolean("BeLogined", false))) {
								Log.e("======", "添加关注1------");
								addAttention(item.getPreachId());
							} else {
								Toast.makeText(context, "您还没有登录，请先登录！", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							}
						}
					});
					break;
				case 1:
					tvFollow.setText("已关注");
					tvFollow.setTextColor(getResources().getColor(R.color.fontColorPurple));
					Drawable drawable1 = getResources().getDrawable(R.drawable.ico_heart_purple);
					drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
					tvFollow.setCompoundDrawables(null, drawable1, null, null);
					layFollow.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							removeAttention(item.getPreachId());
						}
					});
					break;
				case 2:
					tvFollow.setText("已举办");
					tvFollow.setTextColor(getResources().getColor(R.color.fontColorGray3));
					tvFollow.setCompoundDrawables(null, null, null, null);
					layFollow.setOnClickListener(null);
					// The video link appears only for past sessions with a non-empty video value;
					// it opens VideoViewActivity with an address built from the preachId.
					if (item.getVideo().length() > 0) {
						tvVideo.setVisibility(View.VISIBLE);
						tvVideo.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(context, VideoViewActivity.class);
								intent.putExtra("VideoUrl", "http://m.jobsite.example/cpfront/Video/" + item.getPreachId() + "_1?fromApp=1");
								context.startActivity(intent);
							}
						});
					} else {
						tvVideo.setVisibility(View.GONE);
					}
					break;
				}
			}
			// Status alone picks the container, so a status-2 session that is still running shows
			// the in-progress label but is placed in the hidden list.
			if (item.getStatus() == 2) {
				listOverLayout.addView(view);
				overCount++;
			} else {
				listLayout.addView(view);
			}
		}
		if (overCount > 0) {
			listOverButton.setVisibility(View.VISIBLE);
		}

		// The sister-company section stays hidden unless the result lists at least one company;
		// its view-more handler opens the brand page with the brand id.
		if (companies.size() > 0) {
			findViewById(R.id.ll_cpmainpreach_otherlistmain_main).setVisibility(View.VISIBLE);
			otherTitle.setText(result.getBrandName() + "旗下其他企业宣讲会");
			viewMoreLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, BrandMainActivity.class);
					intent.putExtra("BrandID", result.getBrandId());
					intent.putExtra("ComeFrom", 0);
					context.startActivity(intent);
				}
			});
		}

		for (int i = 0; i < companies.size(); i++) {
			// At most five companies are listed. Returning here ends setResultView, which is safe
			// only because this loop is the method's last step.
			if (i >= 5) {
				return;
			}
			final CompanyBrief brief = companies.get(i);
			RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.items_listtext, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_itemslisttext);
			tv.setText(companies.get(i).getName());
			tv.setCompoundDrawables(null, null, null, null);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i = new Intent(context, CompanyActivity.class);
					i.putExtra("CpMainID", brief.getCpMainId());
					i.putExtra("SelectTab", 2);
					context.startActivity(i);
				}
			});
			otherListLayout.addView(view);

			// The divider is hidden only under the list's true last company. With 3 companies, row
			// 2 loses it; with 7, the loop stops after row 4, which keeps its divider.
			if (i == companies.size() - 1) {
				view.findViewById(R.id.view_items_listtext_hr).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * This is the entry point that triggers the first load. Later calls update cpId but fetch
	 * nothing, because loaded is already true.
	 */
	public void setCpId(String cpId) {
		this.cpId = cpId;
		if (!loaded) {
			loadPreachList();
		}
	}

}
