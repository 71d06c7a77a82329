/*
 * Shows a list of preach or recruit events, for one school or for the stored region, and lets the
 * user follow or unfollow each event. The host calls loadPreachList, which sets the list kind and
 * attention type and then starts a background fetch. The result replaces the shared items list,
 * gets its date and time text filled in, and is drawn by the inner adapter. Row clicks start
 * follow or unfollow tasks, which update the matching items' status in place and refresh the list.
 * Each network task arms a ten-second timer that shows a timeout toast unless the task finishes
 * first.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.PreachItem;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.LoginActivity;
import com.zendaza.wutongguo.activity.RmMainActivity;
import com.zendaza.wutongguo.activity.VideoViewActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.AttentionDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PreachRmSurroundLayout extends FrameLayout {
	private Context context;
	private LoadingDialog loadingDialog;
	private ListView listView;
	private PreachAdapter adapter;
	/**
	 * Shared by the fetch task, the follow and unfollow tasks and the adapter. A finished load
	 * replaces it as a whole; follow and unfollow change its items in place.
	 */
	private ArrayList<PreachItem> items= new ArrayList<PreachItem>();
	/**
	 * Picks the endpoint in getPreachRmList: 1 and 2 use schoolId, and 5 and 6 use the stored
	 * region. Any other value fetches nothing and yields an empty list.
	 */
	private int surroundType;
	/**
	 * Set to 4 for list types 1 and 5, and to 5 for types 2 and 6. It is sent as the attention
	 * type and decides where a row click leads.
	 */
	private int attentionType;
	private String schoolId;
	/**
	 * A new dialog is created for each follow request. It is closed only through
	 * dismissWaitDialog, never by the follow task itself.
	 */
	private ActionDialog waitDialog;

	public PreachRmSurroundLayout(Context context) {
		super(context);

		this.context = context;
		// initListView looks up the list view inside the layout that initView inflates, so this
		// order is required.
		initView();
		initListView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		addView((RelativeLayout) inflater.inflate(R.layout.layout_listview, null));
	}
	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_listview_main);
		adapter = new PreachAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Sets each item's day label and a time text: the weekday in full-width parentheses, then
	 * start and end in HH:mm. For example, begin 14:00 and end 16:00 give "(weekday)14:00-16:00".
	 * getView reads both values, so this must run before rows are drawn.
	 */
	private void formatItemTimes() {
		for (int i = 0; i < items.size(); i++) {
			PreachItem item = items.get(i);
			Date startDat = item.getBeginDate();
			item.setDateLabel(AppUtils.getDayLabel(startDat, item.getEndDate()));
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String time = "\uff08" + AppUtils.getWeekDay(startDat) + "\uff09"
								+ sdf.format(startDat)
								+ "-" + sdf.format(item.getEndDate());

			item.setTimeText(time);
		}

		adapter.notifyDataSetChanged();
	}

	private void getPreachRmList() {
		new AsyncTask<Void, Void, ArrayList<PreachItem>>() {
			boolean finished =false;
			Timer timer;
			@Override
			protected void onPreExecute() {

				if (loadingDialog == null)
					loadingDialog = LoadingDialog.createDialog(context);

				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}



			@Override
			protected ArrayList<PreachItem> doInBackground(Void... params) {
				// The timer starts on the worker thread just before the request, so the ten
				// seconds cover the preference reads and the API call.
				startTimeoutTimer();
				SharedPreferences preferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
				Boolean beLogined = preferences.getBoolean("BeLogined", false);
				int userId = preferences.getInt("UserID", 0);
				String code = preferences.getString("Code", "");
				String regionID = preferences.getString("RegionID", "10");
                // A user who is not logged in is sent as user 0 with an empty code, whatever is
                // still stored.
                if (!beLogined) {
                    code = "";
                    userId = 0;
                }
				// An unmatched surroundType returns this empty list, which leads to the no-data
				// branch with no message set.
				ArrayList<PreachItem> preaches = new ArrayList<PreachItem>();

				switch (surroundType) {
				case 1:
					preaches = ApiClient.getSchoolPreachList(userId, schoolId, code);
					break;
				case 2:
					preaches = ApiClient.getSchoolRecruitList(userId, schoolId, code);
					break;
				case 5:
					preaches = ApiClient.getSurroundPreachList(userId, regionID, code);
					break;
				case 6:
					preaches = ApiClient.getSurroundRecruitList(userId, regionID, code);
					break;
				default:
					break;
				}

				return preaches;
			}

			@Override
			protected void onPostExecute(ArrayList<PreachItem> result) {
				// Marks completion so that a timer task firing later shows no timeout toast.
				finished =true;
				if (timer != null) {
					timer.cancel();
				}
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();

				// Drops the no-data header from an earlier load before the new state is shown.
				if (listView.getHeaderViewsCount() > 0)
					listView.removeHeaderView(listView.getChildAt(0));

				// A null result counts as a network failure. The toast is shown and the previous
				// items stay in the list.
				if (result == null) {
					Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
							Toast.LENGTH_LONG).show();
				} else if (result.size() == 0) {

					NoDataLayout noDataView = new NoDataLayout(context);
					switch (surroundType) {
					case 1:
						noDataView.showMessage(true, "\u8be5\u5b66\u6821\u8fd1\u671f\u6ca1\u6709\u4e3e\u529e\u5ba3\u8bb2\u4f1a\u8bb0\u5f55");
						break;
					case 2:
						noDataView.showMessage(true, "\u8be5\u5b66\u6821\u8fd1\u671f\u6ca1\u6709\u4e3e\u529e\u62db\u8058\u4f1a\u8bb0\u5f55");
						break;
					case 5:
						noDataView.showMessage(true, "\u5468\u8fb9\u6ca1\u6709\u4e3e\u529e\u5ba3\u8bb2\u4f1a\u8bb0\u5f55");
						break;
					case 6:
						noDataView.showMessage(true, "\u5468\u8fb9\u6ca1\u6709\u4e3e\u529e\u62db\u8058\u4f1a\u8bb0\u5f55");
						break;
					default:
						break;
					}

					// The header is added while no adapter is set, because older ListView versions
					// require headers before setAdapter. items becomes the empty result, so only
					// the header shows.
					listView.setAdapter(null);
					listView.addHeaderView(noDataView);
					items = result;
					listView.setAdapter(adapter);

				} else {

					// formatItemTimes also notifies the adapter, so no separate refresh is needed
					// here.
					items = result;
					formatItemTimes();
				}

				super.onPostExecute(result);
			}

			// Shows a timeout message if the request has not finished after 10 seconds
			private void startTimeoutTimer() {
				timer = new Timer();
				timer.schedule(
						new TimerTask() {
							@Override
							public void run() {

								// This runs on the Timer's own thread, so the Toast is posted to the
								// main thread: it cannot be created on a thread without a looper.
								if (!finished) {
									// The timeout only closes the dialog and shows a toast. The
									// request keeps running, and a later onPostExecute still fills
									// the list.
									if (loadingDialog.isShowing())
										loadingDialog.dismiss();
									cancel();
									new Handler(Looper.getMainLooper()).post(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(context, "\u8fde\u63a5\u8d85\u65f6\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc",
													Toast.LENGTH_SHORT).show();
										}
									});
								}

							}
						}, 10000);

			}
			
		}.execute();
	}

	/**
	 * Adds attention for one event id with the given type. Result 1 sets every matching item to
	 * status 1, shows its attention dialog and stores LastAttention. Results 0 and -3 each get
	 * their own failure toast, and any other value does nothing.
	 */
	private void followPreach(final String rmid, final int type) {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished =false;
			Timer timer;
			@Override
			protected void onPreExecute() {
				// Each call builds a new dialog and overwrites the field, so dismissWaitDialog can
				// close only the latest one.
				waitDialog = new ActionDialog(context);
				waitDialog.showAt(PreachRmSurroundLayout.this);
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				startTimeoutTimer();
				SharedPreferences preferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
				int userId = preferences.getInt("UserID", 0);
				String code = preferences.getString("Code", "");
				// Login is not checked here; the row click handler checks BeLogined before calling
				// this.
				return ApiClient.addAttention(userId, type, rmid, code);
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				if (result == 0)
					Toast.makeText(context, "\u5173\u6ce8\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				else if (result == -3)
					Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
				else if (result == 1) {

					PreachItem item;
					AttentionDialog attentionDialog;
					for (int i = 0; i < items.size(); i++) {
						// The loop does not stop at the first match, so every item sharing the id
						// is updated.
						if (items.get(i).getRmId().equals(rmid)) {
							item = items.get(i);
							item.setStatus(1);
							items.set(i, item);
							// A failing attention dialog is ignored, so the preference write and
							// list refresh still run.
							try {
								attentionDialog = new AttentionDialog(context);
								attentionDialog.showAttention(item.getCpName(), item.getAddress(), item.getBeginDate(), item.getEndDate());
							} catch (Exception ex) {
							}
						}
					}
					SharedPreferences settings = context.getSharedPreferences("settings", context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					// Only attentionType 4 stores 4; 5 or any other value stores 5.
					editor.putInt("LastAttention", attentionType == 4 ? 4 : 5);
					editor.commit();

					adapter.notifyDataSetChanged();
				}

			}

			private void startTimeoutTimer(){
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// Unlike the list timer, this one leaves the wait dialog open.
						if(!finished){
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "\u8fde\u63a5\u8d85\u65f6\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
								}
							});
						}

					}
				}, 10000);
				
			}
			
		}.execute();
	}

	/**
	 * Cancels attention for one event id. Only result 1 has an effect: matching items go back to
	 * status 0 and the list refreshes. There is no dialog and no failure toast, only the timeout
	 * toast.
	 */
	private void unfollowPreach(final String rmid, final int type) {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished =false;
			Timer timer;
			@Override
			protected Integer doInBackground(Void... params) {
				startTimeoutTimer();
				SharedPreferences preferences = context.getSharedPreferences("settings", context.MODE_PRIVATE);
				int userId = preferences.getInt("UserID", 0);
				String code = preferences.getString("Code", "");
				return ApiClient.cancelAttention(userId, type, rmid, code);
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				if (result == 1) {

					PreachItem item;
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).getRmId().equals(rmid)) {
							item = items.get(i);
							item.setStatus(0);
							items.set(i, item);
						}
					}
					
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			private void startTimeoutTimer(){
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						if(!finished){
							cancel();
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "\u8fde\u63a5\u8d85\u65f6\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
								}
							});
						}

					}
				}, 10000);
				
			}

		}.execute();
	}
	/**
	 * Reads the outer items field on every call. After items is reassigned, the adapter must be
	 * notified or set again for the list to match.
	 */
	private class PreachAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PreachItem item = items.get(position);
			ViewHolder holder;
			// A row view is inflated and its children looked up once; recycled views reuse the
			// holder stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.items_mainpreachrm_list, null);
				holder = new ViewHolder();
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_items_preachlist_preach);
				holder.statusContainer = (LinearLayout) convertView.findViewById(R.id.ll_items_preachlist_status);
				holder.cpNameView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_cpname);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_status);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_date);
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_time);
				holder.schoolView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_school);
				holder.addressView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_address);
				holder.videoView = (TextView) convertView.findViewById(R.id.tv_items_preachlist_video);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.cpNameView.setText(item.getCpName());
			holder.timeView.setText(item.getTimeText());

			// Two specific day labels are shown purple. Otherwise held events (status 2) are gray
			// and all others green.
			if (item.getDateLabel().equals("\u4eca\u5929") || item.getDateLabel().equals("\u660e\u5929"))
				holder.dateView.setTextColor(context.getResources().getColor(
						R.color.fontColorPurple));
			else if (item.getStatus() == 2)
				holder.dateView.setTextColor(context.getResources().getColor(
						R.color.fontColorGray2));
			else
				holder.dateView.setTextColor(context.getResources().getColor(
						R.color.fontColorGreen));
			holder.dateView.setText(item.getDateLabel());

			holder.schoolView.setText(item.getSchoolName());

			// A null address hides the address line; a recycled row needs this reset in both
			// directions.
			if (item.getAddress() != null) {
				holder.addressView.setVisibility(View.VISIBLE);
				holder.addressView.setText(item.getAddress());
			}else
				holder.addressView.setVisibility(View.GONE);

			// The video link shows only for a held item with a video (case 2 below); hidden first
			// because the view may be recycled from such a row.
			holder.videoView.setVisibility(View.GONE);
			// An event that is currently running shows its status instead of the attention action
			Date nowDate =new Date();
			// Both bounds are strict. With begin 10:00, end 12:00 and now 11:00 the row shows the
			// running label; at exactly 10:00 it falls through to the status switch.
			if(nowDate.getTime()>item.getBeginDate().getTime() && nowDate.getTime()<item.getEndDate().getTime()){
				holder.statusView.setText("\u8fdb\u884c\u4e2d");
				holder.statusView.setTextColor(getResources().getColor(R.color.fontColorGreen));
				holder.statusView.setCompoundDrawables(null, null, null, null);
				// The listener is cleared because a recycled row may still carry a follow or
				// unfollow listener.
				holder.statusContainer.setOnClickListener(null);
				
			}else


				switch (item.getStatus()) {
				case 0:
					holder.statusView.setText("\u5173\u6ce8");
					holder.statusView.setTextColor(getResources().getColor(R.color.fontColorGreen));
					Drawable greenDrawable = getResources().getDrawable(R.drawable.ico_heart_green);
					greenDrawable.setBounds(0, 0, greenDrawable.getMinimumWidth(), greenDrawable.getMinimumHeight());
					holder.statusView.setCompoundDrawables(null, greenDrawable, null, null);
					holder.statusContainer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedPreferences preferences = context
									.getSharedPreferences("settings", context.MODE_PRIVATE);
							Boolean beLogined = preferences.getBoolean("BeLogined", false);
							// The type is worked out at click time: a school item under
							// attentionType 5 sends 6, and otherwise the type stays as it is (for
							// example, 4 stays 4).
							int type = attentionType;
							if (attentionType == 5 && item.isSchool()) {
								type = 6;
							}
							// Without a stored login, the click opens LoginActivity instead of
							// calling the API.
							if (beLogined) {
								followPreach(item.getRmId(), type);

							} else {
								Toast.makeText(context, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u5148\u767b\u5f55\uff01", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(context, LoginActivity.class);
								context.startActivity(intent);
							}

						}
					});
					
					break;

				case 1:
					holder.statusView.setText("\u5df2\u5173\u6ce8");
					holder.statusView.setTextColor(getResources().getColor(R.color.fontColorPurple));
					Drawable purpleDrawable = getResources().getDrawable(R.drawable.ico_heart_purple);
					purpleDrawable.setBounds(0, 0, purpleDrawable.getMinimumWidth(), purpleDrawable.getMinimumHeight());
					holder.statusView.setCompoundDrawables(null, purpleDrawable, null, null);
					holder.statusContainer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Uses the same type rule as following, so unfollow sends the type
							// that the follow request used.
							int type = attentionType == 5 && item.isSchool() ? 6 : attentionType;
							unfollowPreach(item.getRmId(), type);
						}
					});
					break;
				case 2:
					holder.statusView.setText("\u5df2\u4e3e\u529e");
					holder.statusView.setTextColor(getResources().getColor(R.color.fontColorGray3));
					holder.statusView.setCompoundDrawables(null, null, null, null);
					holder.statusContainer.setOnClickListener(null);
					// Only a non-empty video string shows the video link, which opens
					// VideoViewActivity with a URL built from the event id.
					if (item.getVideo().length() > 0) {
						holder.videoView.setVisibility(View.VISIBLE);
						holder.videoView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, VideoViewActivity.class);
								intent.putExtra("VideoUrl", "http://m.jobsite.example/cpfront/Video/" + item.getRmId() + "_1?fromApp=1");
								context.startActivity(intent);
							}
						});
					} else
						holder.videoView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			
			// With attentionType 4 a row opens the company page on tab 2; otherwise it opens the
			// event page with IsSchool given as "1" or "0".
			holder.rootLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					
					if (attentionType == 4) {
						intent = new Intent(context, CompanyActivity.class);
						intent.putExtra("CpMainID", item.getCpMainId());
						intent.putExtra("SelectTab", 2);
					}else{
						intent = new Intent(context, RmMainActivity.class);
						intent.putExtra("RmID", item.getRmId());
						intent.putExtra("IsSchool", item.isSchool() ? "1" : "0");
					}
					context.startActivity(intent);
				}
			});

			return convertView;
		}

		private class ViewHolder {
			public RelativeLayout rootLayout;
			public LinearLayout statusContainer;
			public TextView cpNameView;
			public TextView statusView;
			public TextView dateView;
			public TextView timeView;
			public TextView schoolView;
			public TextView addressView;
			public TextView videoView;
		}
	}

	/**
	 * Lets the host close the follow dialog. It does nothing before the first follow request.
	 */
	public void dismissWaitDialog() {
		if (waitDialog != null)
			waitDialog.dismissDialog();
	}

	/**
	 * Entry point for loading. The fields are set before the task starts because doInBackground
	 * reads surroundType and schoolId when it runs.
	 */
	public void loadPreachList(int surroundType, String schoolId) {
		this.surroundType = surroundType;
		switch (surroundType) {
		case 1:
		case 5:
			attentionType = 4;
			break;
		case 2:
		case 6:
			attentionType = 5;
			break;
		}

		// schoolId is used only by list types 1 and 2.
		this.schoolId = schoolId;
		getPreachRmList();

	}

}
