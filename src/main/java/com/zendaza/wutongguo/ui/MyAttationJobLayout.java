/*
 * Shows a paged list of job records fetched through ApiClient. By default it is the followed-job
 * list, 20 per page; after showInvitationsIfEmpty switches the mode, it is a single invitation
 * list. refreshIfEmpty or showInvitationsIfEmpty start the first fetch, and the scroll listener
 * asks for the next page when the footer row is reached, until checkLoadedAll finds pageIndex*20
 * at or above the server total. Fetched items are appended to the shared jobs list that
 * LoadMoreJobAdapter renders, and the heart button in each row runs attendJob or cancelAttention,
 * which change jobs in place and notify the adapter. Each request reads credentials from the
 * "settings" preferences on a background thread and starts a ten-second timer that shows a timeout
 * toast if no result has come.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.widget.ActionDialog;
import com.zendaza.wutongguo.widget.ConfirmDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns the jobs list and the paging flags that the adapter, the scroll listener and the three
 * request tasks all read and change.
 */
public class MyAttationJobLayout extends FrameLayout {
	private Context context;
	/**
	 * Grows page by page and is never cleared here, so refreshIfEmpty and showInvitationsIfEmpty
	 * only fetch while it is empty.
	 */
	private ArrayList<ApplyLogItem> jobs = new ArrayList<ApplyLogItem>();
	private LoadMoreJobAdapter adapter;
	private ListView listView;
	private LoadingDialog loadingDialog;
	private ActionDialog actionDialog;
	private LinearLayout loadMoreLayout;
	/**
	 * Set by checkLoadedAll once every page is in and reset when page 1 arrives again; the scroll
	 * listener stops paging while it is true.
	 */
	private Boolean loadedAll = false;
	/**
	 * Cleared when a scroll starts a page request and set back in onPostExecute, so a second
	 * scroll can't start an overlapping fetch.
	 */
	private Boolean canLoadMore = true;
	/**
	 * One-based page number sent to getAttentionJobList; it is raised before a fetch and stepped
	 * back if that fetch fails.
	 */
	private int pageIndex = 1;
	/**
	 * Server total copied from the items of the last page fetched.
	 */
	private int totalCount = 0;
	/**
	 * Set only by showInvitationsIfEmpty; it switches the fetch call, the row layout and the
	 * unfollow call.
	 */
	private boolean invitationMode = false;
	/**
	 * attendJob shows its progress dialog and toasts only while this is true, and sets it back to
	 * true after each result.
	 */
	private boolean showMessage = true;

	public MyAttationJobLayout(Context context)
	{
		super(context);
		this.context = context;
		// initLayout must run first, because initViews finds the ListView inside the layout it
		// inflates.
		initLayout();
		initViews();
	}

	private void initLayout()
	{
		LayoutInflater inflater= LayoutInflater.from(this.getContext());
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_listview, null);
		addView(layout);
	}

	private void initViews(){
		listView = (ListView) findViewById(R.id.lv_listview_main);
		listView.setOnScrollListener(scrollListener);
		loadMoreLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
		// The footer is added before setAdapter, which older Android versions require; as the last
		// list position it is what the scroll check reaches.
		listView.addFooterView(loadMoreLayout);
		adapter = new LoadMoreJobAdapter();
		listView.setAdapter(adapter);
	}

	private void checkLoadedAll(){
		// Page size is 20. With totalCount 45, page 2 gives 40 < 45 and the footer stays; page 3
		// gives 60 >= 45 and loading stops. An empty or failed first page leaves totalCount at 0,
		// so page 1 already counts as fully loaded.
		if (pageIndex * 20 >= totalCount)
		{
			loadMoreLayout.setVisibility(View.GONE);
			loadedAll = true;
		}
	}

	private void getPaAttentionList(){
		AsyncTask<Void, Void, ArrayList<ApplyLogItem>> getAttationJobs= new AsyncTask<Void, Void, ArrayList<ApplyLogItem>>() {
			boolean finished = false;
			Timer timer;
			@Override
			protected void onPreExecute() {
				// Created once and reused by later page fetches; it is made non-cancelable so it
				// stays up for the whole request.
				if (loadingDialog==null){
					loadingDialog = LoadingDialog.create(context);
				}
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}

			@Override
			protected ArrayList<ApplyLogItem> doInBackground(Void... voids) {
				// The timer starts on the background thread, so its ten-second window covers only
				// the preference read and the network call.
				startTimeout();
				SharedPreferences settings=context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				boolean beLogined=settings.getBoolean("BeLogined",false);
				int userId=settings.getInt("UserID",0);
				String code=settings.getString("Code","");
				// A logged-out user is queried with user id 0 and an empty code instead of the
				// stored values.
				if (!beLogined){
					userId = 0;
					code = "";
				}
				ArrayList<ApplyLogItem> result = null;
				// Invitation mode ignores pageIndex; the whole invitation list comes back from one
				// call.
				if (invitationMode)result = ApiClient.getInvitationList(userId,code);
				else result = ApiClient.getAttentionJobList(userId,pageIndex,code);
				return result;
			}

			@Override
			protected void onPostExecute(ArrayList<ApplyLogItem> resultItems){
				// Marks the result as in, so a timer tick that has already fired does not report a
				// timeout afterwards.
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// Re-arms paging for the next scroll whether the fetch succeeded or not.
				canLoadMore = true;
				if (loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				// Drops a no-data header left by an earlier empty result, taking it as the first
				// visible child, so headers don't stack when the list loads again.
				if (listView.getHeaderViewsCount() > 0){
					listView.removeHeaderView(listView.getChildAt(0));
				}

				if (resultItems == null){
					// A failed later page is asked for again by the next scroll. A first page that
					// fails as the list opens leaves totalCount 0, so the footer goes and the next
					// refreshIfEmpty asks for page 1 again.
					if (pageIndex > 1) pageIndex--;
					Toast.makeText(context,"网络连接失败，请稍后重试！", Toast.LENGTH_LONG).show();
					checkLoadedAll();
				}
				else{
					// An empty page adds a NoDataLayout header and leaves totalCount unchanged;
					// with page 1 and totalCount 0, checkLoadedAll sees 20 >= 0 and hides the
					// footer.
					if (resultItems.size() == 0) {
						NoDataLayout layout = new NoDataLayout(context);
						if (invitationMode)layout.showMessage(false, "同学，您尚未收到过任何应聘邀请。");
						else layout.showMessage(false, "同学，您尚未关注过任何职位，去搜索并关注感兴趣的职位，果儿会为您推送职位最新动态！");
						listView.addHeaderView(layout);
					} else {
						if (pageIndex == 1) {
							// A first page that came in again decides anew whether later pages are left.
							loadedAll = false;
							loadMoreLayout.setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < resultItems.size(); i++) {
							// Every item carries the server total, so the last one assigned is the
							// value checkLoadedAll compares with pageIndex*20.
							totalCount = resultItems.get(i).getTotalCount();
							jobs.add(resultItems.get(i));
						}
						adapter.notifyDataSetChanged();
					}
					checkLoadedAll();
				}
				super.onPostExecute(resultItems);
			}

			// Fires once, ten seconds after doInBackground starts. If no result has arrived, it
			// closes the loading dialog and posts a toast, but the request is not stopped, and
			// onPostExecute still runs when it returns.
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (!finished) {
							if (loadingDialog.isShowing()){
								loadingDialog.dismiss();
							}
							// This cancels the TimerTask only; the Timer itself is cancelled in
							// onPostExecute.
							this.cancel();
							// Toast.makeText needs a Looper on the calling thread, and the Timer
							// thread has none, so it is posted to the main thread.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10 * 1000);
			}
		};
		getAttationJobs.execute();
	}

	/**
	 * Follows a job by its job code, passing 2 to addAttention. On result 1 it marks every row
	 * with that code as attended and stores 2 under LastAttention.
	 */
	private void attendJob(final String jobId) {

		new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;
			Timer timer;

			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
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
				}, 10 * 1000);
			}

			@Override
			protected Integer doInBackground(Void... params) {
				startTimeout();
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				return ApiClient.addAttention(userId, 2, jobId, code);
			}

			@Override
			protected void onPreExecute() {
				// The progress dialog is anchored to the list; with showMessage false both it and
				// the toasts below are skipped.
				if (showMessage) {
					actionDialog = new ActionDialog(context);
					actionDialog.showAt(listView);
				}
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// Result 0 is reported as already followed, -3 as a network failure and 1 as
				// success; any other value changes nothing but still resets showMessage.
				if (result == 0) {
					if (showMessage)Toast.makeText(context, "关注失败，您可能已经关注过此职位！", Toast.LENGTH_SHORT).show();
				} else if (result == -3) {
					if (showMessage)Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
				} else if (result == 1) {
					//刷新列表
					for (int i=0;i<jobs.size();i++){
						ApplyLogItem item = jobs.get(i);
						// Matching is by job code, so several rows for the same job all switch to
						// attended.
						if (item.getJobCode().equals(jobId)){
							item.setAttended(true);
							jobs.set(i,item);
						}
					}
					adapter.notifyDataSetChanged();
					SharedPreferences.Editor editor = context.getSharedPreferences("settings",
							Context.MODE_PRIVATE).edit();
					editor.putInt("LastAttention", 2);
					editor.commit();
				}
				showMessage = true;
			}
		}.execute();
	}

	/**
	 * The id is a job code in invitation mode and an attention id in the followed list, matching
	 * what getView passes in each mode.
	 */
	private void cancelAttention(final String jobId) {
		new AsyncTask<Void, Void, Integer>() {
			boolean finished = false;
			Timer timer;

			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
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
				}, 10 * 1000);
			}

			@Override
			protected Integer doInBackground(Void... params) {
				startTimeout();
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				boolean beLogined = settings.getBoolean("BeLogined", false);
				int userId = settings.getInt("UserID", 0);
				String code = settings.getString("Code", "");
				// Invitation mode unfollows through cancelAttention with type 2, and the followed
				// list through cancelJobAttention.
				if (invitationMode)return ApiClient.cancelAttention(userId, 2, jobId, code);
				else return ApiClient.cancelJobAttention(userId, jobId, code);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(final Integer result) {
				super.onPostExecute(result);
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				// Only -3 counts as a failure here; every other result shows the success toast and
				// updates the rows.
				if (result == -3) Toast.makeText(context, "网络连接失败，请稍候重试！", Toast.LENGTH_SHORT).show();
				else {
					Toast.makeText(context, "取消关注成功！", Toast.LENGTH_SHORT).show();
					// Invitation rows stay in the list with their heart reset to 关注, while
					// followed-list rows are removed.
					if (invitationMode){
						for (int i=0;i<jobs.size();i++){
							ApplyLogItem item = jobs.get(i);
							if (item.getJobCode().equals(jobId)){
								item.setAttended(false);
								jobs.set(i,item);
							}
						}
					}
					else {
						for (int i=0;i<jobs.size();i++){
							ApplyLogItem item = jobs.get(i);
							if (item.getAttentionId().equals(jobId)){
								jobs.remove(i);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/**
	 * With pageIndex still 1, this loads the first page; once the list has rows, a call does
	 * nothing.
	 */
	public void refreshIfEmpty(){
		if (jobs.size() > 0) return;
		getPaAttentionList();
	}

	/**
	 * The mode switches only before the first fetch; on a list that already has rows it stays as
	 * it was.
	 */
	public void showInvitationsIfEmpty(){
		if (jobs.size() > 0) return;
		invitationMode = true;
		getPaAttentionList();
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// getCount includes the footer, so this fires when the footer position is visible as
			// the scroll state changes.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (canLoadMore) {
					canLoadMore = false;
					// With everything loaded, canLoadMore is left false, so later scrolls stop at
					// that check until some fetch completes.
					if (loadedAll) {
						return;
					}
					// After page 1 this asks for page 2; if that fails, onPostExecute steps
					// pageIndex back to 1.
					pageIndex = pageIndex + 1;
					getPaAttentionList();
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * Renders jobs directly; getItem returns null, so row data is always read from jobs by
	 * position.
	 */
	private class LoadMoreJobAdapter extends BaseAdapter {
		public int getCount() {
			return jobs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row listeners capture itemData, so they are bound again each time a recycled
			// view is reused.
			final ApplyLogItem itemData = jobs.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.items_attation_joblist, null);
				holder = new ViewHolder();
				holder.jobNameView = (TextView) convertView
						.findViewById(R.id.tv_items_attationjoblist_jobname);
				holder.brochureNameView = (TextView) convertView
						.findViewById(R.id.tv_items_attationjoblist_brochurename);
				holder.regionView = (TextView) convertView
						.findViewById(R.id.tv_items_attationjoblist_region);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_items_attationjoblist_date);
				holder.attentionView = (TextView) convertView.
						findViewById(R.id.tv_items_attationjoblist_attationstatus);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Image sources in the HTML are drawable resource ids
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					// parseInt accepts only the numeric src values appended to contentString
					// below.
					int id = Integer.parseInt(source);
					Drawable d = getResources().getDrawable(id);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					return d;
				}
			};
			String contentString = itemData.getJobName();
			Date nowDate = new Date(System.currentTimeMillis());
			// Invitation rows get an icon for job status 1, 2 or 3 and none for other values.
			// Followed rows show the status-1 icon first, otherwise compare the apply window with
			// now: not yet started, still open, or closed.
			if (invitationMode){
				if (itemData.getJobStatus()==1){
					contentString += "<img src='2131230937' />";
				}
				else if (itemData.getJobStatus()==2){
					contentString += "<img src='2131230940' />";
				}
				else if (itemData.getJobStatus()==3){
					contentString += "<img src='2131230941' />";
				}
			}
			else {
				if (itemData.getJobStatus()==1){
					contentString += "<img src='2131230940' />";
				}
				else if (itemData.getApplyStartDate().getTime() > nowDate.getTime()){
					contentString += "<img src='2131230939' />";
				}
				else if (itemData.getApplyEndDate().getTime() > nowDate.getTime()){
					contentString += "<img src='2131230937' />";
				}
				else {
					contentString += "<img src='2131230941' />";
				}
			}

			// fromHtml turns the appended img tag into an inline drawable through imgGetter.
			holder.jobNameView.setText(Html.fromHtml(contentString,imgGetter, null));

			holder.brochureNameView.setText(itemData.getBrochureName());
			holder.regionView.setText("工作地点：" + itemData.getRegion());
			if (invitationMode){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				holder.dateView.setText("邀请时间：" + sdf.format(itemData.getCreateDate()));
				// Attended invitation rows ask for confirmation before unfollowing; unattended
				// rows follow at once with no prompt.
				if (itemData.isAttended()){
					holder.attentionView.setText("已关注");
					holder.attentionView.setTextColor(getResources().getColor(R.color.fontColorPurple));
					Drawable img = getResources().getDrawable(R.drawable.ico_heart_purple);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					holder.attentionView.setCompoundDrawables(null, img, null,null);
					holder.attentionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final ConfirmDialog dialog = new ConfirmDialog(context);
							dialog.setTitleText("提示");
							dialog.setMessageText("同学，你确定要取消关注该职位吗？");
							dialog.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.close();
									cancelAttention(itemData.getJobCode());
								}
							});
							dialog.setNegativeButton("点错啦", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.close();
								}
							});
						}
					});
				}
				else {
					holder.attentionView.setText("关注");
					holder.attentionView.setTextColor(getResources().getColor(R.color.fontColorGreen));
					Drawable img = getResources().getDrawable(R.drawable.ico_heart_green);
					img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
					holder.attentionView.setCompoundDrawables(null, img, null,null);
					holder.attentionView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							attendJob(itemData.getJobCode());
						}
					});
				}
			}
			else {
				// A followed row shows the month and day of the apply window, and its heart view
				// shows the full date the job was followed.
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
				holder.dateView.setText("网申时间：" + sdf.format(itemData.getApplyStartDate()) + "-" + sdf.format(itemData.getApplyEndDate()));
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				holder.attentionView.setText(sdf.format(itemData.getCreateDate()) + "关注");
				holder.attentionView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final ConfirmDialog dialog = new ConfirmDialog(context);
						dialog.setTitleText("提示");
						dialog.setMessageText("同学，你确定要取消关注该职位吗？");
						dialog.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
								// The followed list unfollows by attention id, not job code,
								// because cancelAttention removes its rows by getAttentionId.
								cancelAttention(itemData.getAttentionId());
							}
						});
						dialog.setNegativeButton("点错啦", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.close();
							}
						});
					}
				});
			}

			// A tap anywhere else on the row opens JobMainActivity with the job id; taps on the
			// heart view go to that view's own listener.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JobMainActivity.class);
					intent.putExtra("JobId", itemData.getJobId());
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView attentionView;
			public TextView dateView;
			public TextView brochureNameView;
			public TextView jobNameView;
			public TextView regionView;
		}
	}}
