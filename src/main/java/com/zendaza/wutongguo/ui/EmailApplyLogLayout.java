/*
 * Shows the signed-in user's e-mail resume forwarding records in a list, and swaps in an
 * empty-data notice when there are none. refresh() starts an AsyncTask that reads the user id and
 * code from the "settings" preferences and fetches records through ApiClient on a background
 * thread. Back on the main thread it stores them in logs and calls updateList. A shared
 * LoadingDialog is shown before each request and closed either when the result arrives or by a
 * 10-second timer. LogAdapter reads logs directly, so replacing that list and then notifying the
 * adapter is what redraws the rows.
 */
package com.zendaza.wutongguo.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class EmailApplyLogLayout extends FrameLayout {

	private Context context;
	
	private ListView listView;
	private LogAdapter adapter;
	/**
	 * Replaced as a whole by each successful load; the adapter reads this field on every call, so
	 * it must be swapped before notifyDataSetChanged.
	 */
	private ArrayList<ApplyLogItem> logs = new ArrayList<ApplyLogItem>();
	
	/**
	 * Created on the first load and reused by later ones; both the timer thread and onPostExecute
	 * may dismiss it.
	 */
	private LoadingDialog progressDialog;
	
	public EmailApplyLogLayout(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
		initViews();
	}
	
	private void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View emailCVApplyLayout = inflater.inflate(R.layout.layout_emailapplylog, null);	
		// The inflated layout is the list's parent, which updateList later finds through
		// listView.getParent() to put it back.
		addView(emailCVApplyLayout);
	}
	
	private void initViews() {
		listView = (ListView)findViewById(R.id.lv_emailapplylog_main);
		adapter = new LogAdapter();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Every call starts a new task, so overlapping refreshes each show the dialog and each write
	 * logs when they finish.
	 */
	private void loadLogs() {
		new AsyncTask<Void, Void, ArrayList<ApplyLogItem>>() {

			// Set in onPostExecute so that a timer firing afterwards does nothing.
			private boolean finished = false;
			private Timer timer;
			
			private void startTimeout() {
				timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// After 10,000 ms without a result the dialog is closed and a timeout
						// toast shown; the request itself keeps running, and its onPostExecute
						// still applies whatever it returns.
						if (!finished) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							this.cancel();
							// The timer thread has no Looper, so the Toast is posted to the main thread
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
			protected ArrayList<ApplyLogItem> doInBackground(Void... params) {
				// The timer is armed on the worker thread, so the 10-second window counts from
				// when the request begins.
				startTimeout();
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		    	Boolean beLogined = settings.getBoolean("BeLogined", false);
		    	int userId = settings.getInt("UserID", 0);
		    	String code = settings.getString("Code", "");
		    	// Missing preference values fall back to 0 and the empty string and are passed on
		    	// unchanged.
		    	return ApiClient.getEmailApplyLogs(userId, code);
			}
			
			@Override
			protected void onPostExecute(ArrayList<ApplyLogItem> result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				// A null result is treated as a network error; the previous logs and list are left
				// as they were.
				if (result != null) {
					logs = result;
					updateList();
				}
				else {
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				if (progressDialog == null) {
					progressDialog = LoadingDialog.create(context);
				}
				// Not cancelable, so only the timer or the result closes it.
				progressDialog.setCancelable(false);
				progressDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}
	
	private void updateList() {
		// With no records the whole content is replaced by a NoDataLayout; the list layout is
		// detached but stays reachable through listView.
		if (logs.size() == 0) {
			NoDataLayout noDataLayout = new NoDataLayout(context);
			removeAllViews();
			noDataLayout.showMessage(true, "同学，您暂无简历转发记录");
			addView(noDataLayout);
		}
		else {
			// The list's layout comes back in place of an earlier empty notice.
			View listLayout = (View) listView.getParent();
			// indexOfChild returns -1 after the list layout was removed for the empty notice, so
			// it is re-added only in that case.
			if (indexOfChild(listLayout) < 0) {
				removeAllViews();
				addView(listLayout);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	public void refresh() {
		loadLogs();
	}
	
	private class LogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return logs.size();
		}

		@Override
		public Object getItem(int position) {
			return logs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ApplyLogItem item = logs.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_emailapplylog, null);
				holder = new ViewHolder();
				holder.layout = (RelativeLayout)convertView.findViewById(R.id.rl_itememailapplylog_main);
				holder.jobNameText = (TextView)convertView.findViewById(R.id.tv_itememailapplylog_jobname);
				holder.dateText = (TextView)convertView.findViewById(R.id.tv_itememailapplylog_date);
				holder.companyText = (TextView)convertView.findViewById(R.id.tv_itememailapplylog_cpname);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}

			holder.jobNameText.setText(item.getJobName());
			holder.companyText.setText(item.getCompanyName());
			// A new formatter for each row, giving text in the year-month-day hour:minute pattern
			// in the device's default time zone.
			SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			holder.dateText.setText(formatDate.format(item.getApplyDate()));
			
			// The listener is set again on every bind, so a recycled row opens the job of the item
			// it now shows rather than the one it first showed.
			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JobMainActivity.class);
					intent.putExtra("JobId", item.getJobId());
					context.startActivity(intent);
				}
			});
			
			return convertView;
		}

		private class ViewHolder {
			public RelativeLayout layout;
			public TextView dateText;
			public TextView jobNameText;
			public TextView companyText;
		}
		
	}
	
}
