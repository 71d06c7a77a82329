/*
 * Shows the user's smart job applications as a paged list, with each row holding a company, a
 * brochure and one expandable block per application wish. Calling refresh, or scrolling to the
 * footer, runs an AsyncTask. The task reads the user id and code from the settings preferences,
 * fetches one page through ApiClient and, on the main thread, adds it to applyList, which the
 * adapter reads. pageIndex, totalCount, allLoaded and canLoadMore are shared by the scroll
 * listener and the task, and together they decide whether another page is requested. Taps on a row
 * open the company, job or apply-form screen.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.ApplyFlow;
import com.zendaza.wutongguo.model.ApplyProcess;
import com.zendaza.wutongguo.model.ApplyWish;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.activity.JobApplyFormActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.task.AppStatTask;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The constructor builds the list and its footer but fetches nothing, so the owner must call
 * refresh to load the first page.
 */
public class ZhiNengApplicationLayout extends FrameLayout {

	private Context context;
	private ListView listView;
	private LinearLayout footerView;
	private LoadingDialog loadingDialog;
	private ApplyAdapter adapter;
	private ArrayList<ApplyFlow> applyList = new ArrayList<ApplyFlow>();
	/**
	 * One-based number of the page last requested; the background thread reads it when it runs, so
	 * it must be set before each fetch starts.
	 */
	private int pageIndex = 1;
	/**
	 * Count of all records, as reported by the latest non-empty page; checkLastPage compares it
	 * with pageIndex * 10.
	 */
	private int totalCount = 0;
	/**
	 * Set by checkLastPage once the requested pages cover totalCount, which stops scrolling from
	 * asking for more.
	 */
	private Boolean allLoaded = false;
	/**
	 * Cleared while a request is pending so that repeated scroll-state events cannot start
	 * duplicate fetches; onPostExecute sets it again.
	 */
	private Boolean canLoadMore = true;

	public ZhiNengApplicationLayout(Context context){
		super(context);
		this.context = context;
		initView();
		initListView();
	}

	private void initView(){
		listView = (ListView)LayoutInflater.from(getContext()).inflate(R.layout.layout_zhineng_application, null);
		this.addView(listView);
	}

	private void initListView(){
		listView.setOnScrollListener(scrollListener);
		footerView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_loadmore, null);
		// The footer counts in the ListView's item count, so the last position seen by the scroll
		// listener is the footer itself.
		listView.addFooterView(footerView);
		adapter = new ApplyAdapter(context);
		listView.setAdapter(adapter);
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page only when the last row, footer included, is visible and no
			// request is pending. Once all pages are loaded, canLoadMore is cleared here until
			// the answer of a refresh sets it back.
			if(view.getLastVisiblePosition() == view.getCount()-1 && canLoadMore){
				canLoadMore = false;
				if(allLoaded) return;
				pageIndex++;
				getZhinengApplyList();
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}
	};
	
	private class ApplyAdapter extends BaseAdapter{

		public ApplyAdapter(Context context){

		}
		
		@Override
		public int getCount() {
			return applyList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return applyList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Rows are reused through the ViewHolder tag, so every text and listener is set again
			// on each bind and the wish views are rebuilt.
			final ApplyFlow flow = applyList.get(arg0);
			ViewHolder holder;
			if(arg1 == null){
				arg1 = LayoutInflater.from(context).inflate(R.layout.items_applylog_wutongguo, null);
				holder = new ViewHolder();
				holder.jobListLayout = (LinearLayout)arg1.findViewById(R.id.ll_applylog_wutongguo_joblist);
				holder.brochureView = (TextView)arg1.findViewById(R.id.tv_applylog_wutongguo_brochure);
				holder.cpNameView = (TextView)arg1.findViewById(R.id.tv_applylog_wutongguo_cpname);
				holder.cpInfoLayout = (RelativeLayout)arg1.findViewById(R.id.rl_applylog_wutongguo_cpinfo);
				arg1.setTag(holder);
			}else{
				holder = (ViewHolder)arg1.getTag();
			}
			holder.cpNameView.setText(flow.getCpName());
			holder.brochureView.setText(flow.getBrochureName());
			// A fresh listener is attached on each bind so that a recycled row opens the company
			// of the flow it now shows.
			holder.cpInfoLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,CompanyActivity.class);
					intent.putExtra("CpMainID", flow.getCpMainId());
					intent.putExtra("SelectTab",0);
					context.startActivity(intent);
				}
			});
			fillApplyWishes(holder.jobListLayout, flow);
			return arg1;
		}

		private class ViewHolder{
			public LinearLayout jobListLayout;
			public TextView cpNameView;
			public TextView brochureView;
			public RelativeLayout cpInfoLayout;
		}
	}

	/**
	 * Rebuilds one child view per wish under the given layout; the old children are cleared first
	 * because a recycled row still holds the previous flow's wishes. The steps shown when a wish
	 * expands come from its flow, but which of them count as reached depends on that wish's
	 * current process id.
	 */
	private void fillApplyWishes(final ViewGroup layout, final ApplyFlow flow){

		final ArrayList<ApplyWish> wishes = flow.getWishList();

		LayoutInflater inflater = LayoutInflater.from(context);

		layout.removeAllViews();

		for(int i = 0; i < wishes.size(); i++){
			View wishView = inflater.inflate(R.layout.items_apply_wishes, null);
			TextView wishesView = (TextView)wishView.findViewById(R.id.tv_items_applywishes_wishes);
			TextView jobNameView = (TextView)wishView.findViewById(R.id.tv_items_applywishes_jobname);
			TextView deptNameView = (TextView)wishView.findViewById(R.id.tv_items_applywishes_deptname);
			TextView regionView = (TextView)wishView.findViewById(R.id.tv_items_applywishes_jobregion);
			TextView modifyView = (TextView)wishView.findViewById(R.id.tv_items_applywishes_modify);
			final Button processButton = (Button)wishView.findViewById(R.id.btn_items_applywishes_process);
			final LinearLayout processInfoLayout = (LinearLayout)wishView.findViewById(R.id.ll_applywishes_processinfo);
			final LinearLayout processMainLayout = (LinearLayout)wishView.findViewById(R.id.ll_applywishes_processmain);

			final ApplyWish wish = wishes.get(i);

			Integer.parseInt(wish.getWishNo());
			wishesView.setText("第" + wish.getWishNo() + "志愿");

			// Treats each img src as a drawable resource id parsed from the string, sized to its
			// intrinsic bounds so Html.fromHtml can draw it inline.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				
				@Override
				public Drawable getDrawable(String arg0) {
					int id = Integer.parseInt(arg0);
					Drawable d = getResources().getDrawable(id);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					return d;
				}
			};

			String jobName = wish.getJobName();
			if(wish.getIconFlag() ==1){
				// When the icon flag is 1, an inline image tag is appended to the job name;
				// imgGetter resolves its src.
				jobName += "<img src='2131230940' />";
			}
			jobNameView.setText(Html.fromHtml(jobName,imgGetter, null));
			deptNameView.setText("机构：" + wish.getDeptName());
			String region = wish.getJobRegion();
			// An empty region falls back to a fixed label.
			if(region.length() == 0){
				region = "全国";
			}
			regionView.setText("工作地点：" + region);
			
			wishView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,JobMainActivity.class);
					intent.putExtra("JobId", wish.getJobId());
					context.startActivity(intent);
				}
			});

			// A wish with unseen progress, meaning no view date yet and new steps pending, gets a
			// red pointer and red text on its process button.
			if(wish.getViewDate().length() == 0 && wish.getNewProcessCount() > 0){
				Drawable drawable = getResources().getDrawable(R.drawable.ico_pointer_down_red);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				processButton.setCompoundDrawables(null, null, drawable, null);
				processButton.setTextColor(getResources().getColor(R.color.fontColorRed));
			}

			modifyView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,JobApplyFormActivity.class);
					intent.putExtra("JobID",wish.getApplyJobId());
					context.startActivity(intent);
				}
			});

			processButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					final ArrayList<ApplyProcess> list = flow.getProcessList();
					// Recording a view date means the red marker is not applied when the row is
					// bound again, since only wishes with an empty date get it.
					wish.setViewDate(new Date() + "");
					// The button toggles: if step views are present they are showing, so they are
					// removed and the pointer turns back down.
					if(processMainLayout.getChildCount() > 0){
						processMainLayout.removeAllViews();
						processInfoLayout.setVisibility(View.INVISIBLE);
						Drawable drawable = getResources().getDrawable(R.drawable.ico_pointer_down_gray);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						processButton.setCompoundDrawables(null, null, drawable, null);
					}else{
						processMainLayout.removeAllViews();

						// mark every step up to and including the wish's current step
						Boolean lastNodeUseless = true;
						// Example: steps A, B, C with current id B mark A and B reached and C not,
						// because the flag is cleared only after B has been marked. An empty
						// current id marks none, and an id that matches no step marks all.
						for(int i = 0; i < list.size(); i++){
							ApplyProcess item = list.get(i);
							item.setReached((wish.getCurrentProcessId().length() != 0 && lastNodeUseless)?true:false);
							if(wish.getCurrentProcessId().equals(item.getProcessId())){
								lastNodeUseless = false;
							}
							list.set(i, item);
						}

						// Views are built only after every flag is set, because the ApplyProcess
						// objects belong to the flow and are shared by all its wishes, so an
						// earlier expansion may have left other flags.
						for(int i = 0; i < list.size(); i++){
							ApplyProcessLayout item = new ApplyProcessLayout(context);
							item.updateProcess(list.get(i),flow,wish);
							processMainLayout.addView(item);
						}
						Drawable drawable = getResources().getDrawable(R.drawable.ico_pointer_up_gray);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						processButton.setCompoundDrawables(null, null, drawable, null);
						processButton.setTextColor(getResources().getColor(R.color.fontColorGreen));
						processInfoLayout.setVisibility(View.VISIBLE);
					}
				}
			});

			layout.addView(wishView);
		}
	}

	/**
	 * Assumes 10 records a page: with totalCount 25, page 3 gives 30 >= 25 and hides the footer.
	 * While totalCount is still 0, as after an empty first result, any page counts as the last.
	 */
	private void checkLastPage(){
		if(pageIndex * 10 >= totalCount){
			footerView.setVisibility(View.GONE);
			allLoaded = true;
		}
	}

	/**
	 * Fetches page pageIndex in the background and merges the result on the main thread in
	 * onPostExecute.
	 */
	private void getZhinengApplyList(){
		new AsyncTask<Void,Void,ArrayList<ApplyFlow>>(){

			// Written on the main thread in onPostExecute and read on the timer thread.
			boolean done = false;
			Timer timer;

			// shows a timeout message if the request has not finished after 10 seconds
			private void scheduleTimeout(){
				timer = new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						// done is set in onPostExecute, so the timeout acts only if the result has
						// not arrived yet. The timer thread has no Looper, so the Toast is posted
						// to the main thread.
						if(!done){
							if(loadingDialog.isShowing()){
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
			protected ArrayList<ApplyFlow> doInBackground(Void... arg0) {
				// The timeout starts on the background thread just before the network call, so its
				// 10 seconds cover only the request.
				scheduleTimeout();
				SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				// Missing entries fall back to 0 and an empty string and are passed to the API as
				// they are.
				int UID = sp.getInt("UserID", 0);
				String code = sp.getString("Code", "");
				return ApiClient.getZhinengApplyList(UID, code, pageIndex);
			}

			@Override
			protected void onPostExecute(ArrayList<ApplyFlow> applyflows) {
				super.onPostExecute(applyflows);
				done = true;
				if (timer != null) {
					timer.cancel();
				}
				// Set again on every outcome, so a failed fetch can be retried by scrolling.
				canLoadMore = true;
				new AppStatTask(context, 1).start();
				loadingDialog.dismiss();

				// Drops the no-data header from an earlier empty result, taking the first child on
				// screen as that header.
				if(listView.getHeaderViewsCount() > 0){
					listView.removeHeaderView(listView.getChildAt(0));
				}

				if(applyflows == null){
					// The failed page is asked for again by the next scroll. A failed refresh keeps
					// the pages still shown (10 rows a page), so the next scroll asks for the one after.
					if(pageIndex > 1) pageIndex--;
					else pageIndex = Math.max(1, (applyList.size() + 9) / 10);
					Toast.makeText(context, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();			
				}else if(applyflows.size() == 0){
					NoDataLayout nodataLayout = new NoDataLayout(context);
					nodataLayout.showMessage(false, "同学，你暂无智能网申记录。<br/>果儿邀请您现在就去网申吧！");
					// The adapter is detached around addHeaderView because older Android releases
					// accept headers only before an adapter is set.
					listView.setAdapter(null);
					listView.addHeaderView(nodataLayout);
					listView.setAdapter(adapter);
				}else{
					if(pageIndex == 1){
						applyList.clear();
						// A first page that came in again decides anew whether later pages are left.
						allLoaded = false;
						footerView.setVisibility(View.VISIBLE);
					}
					for(int i = 0; i < applyflows.size(); i++){
						applyList.add(applyflows.get(i));
					}
					// The total is read from the first flow of each non-empty page, so every such
					// page updates it.
					totalCount = applyflows.get(0).getTotalCount();
					adapter.notifyDataSetChanged();
				}
				// Runs on every outcome; after a failure or an empty result, totalCount may still
				// hold the value from an earlier page.
				checkLastPage();
			}

			@Override
			protected void onPreExecute() {
				// One dialog is created lazily and reused across fetches; it cannot be cancelled,
				// so it stays up until the result arrives or the timeout dismisses it.
				if(loadingDialog == null){
					loadingDialog = LoadingDialog.createDialog(context);
				}
				
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				super.onPreExecute();
			}
		}.execute();
	}

	/**
	 * Reloads from the first page.
	 */
	public void refresh(){
		// Resetting to page 1 makes onPostExecute clear the list before adding the new rows.
		pageIndex = 1;
		getZhinengApplyList();
	}
}
