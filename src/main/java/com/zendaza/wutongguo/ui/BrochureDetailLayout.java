/*
 * Shows a company's recruitment brochure with its attachments and a list of the company's other
 * brochures. loadBrochure stores the company key. Without a brochure id, it fetches the current id
 * on a worker thread and, back on the main thread, either shows a no-data view or calls itself
 * again with that id. With an id and no detail loaded yet, it starts two AsyncTasks: one fetches
 * the detail behind a loading dialog and renders title, status, HTML content and attachment rows;
 * the other fetches the other brochures and lists them five at a time. Each request runs a
 * 10-second Timer watchdog, and the context must be a CompanyActivity because it is cast to it.
 */
package com.zendaza.wutongguo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.CompanyActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.model.ApplyLogItem;
import com.zendaza.wutongguo.model.BrochureAttachment;
import com.zendaza.wutongguo.model.BrochureDetail;
import com.zendaza.wutongguo.bean.CpBrochureList;
import com.zendaza.wutongguo.model.BrochureList;
import com.zendaza.wutongguo.model.BrochureListItem;
import com.zendaza.wutongguo.widget.ConfirmDialog;
import com.zendaza.wutongguo.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BrochureDetailLayout extends FrameLayout {

	/**
	 * Cast to Activity in onPreExecute and to CompanyActivity in setResultView.
	 */
	private Context context;
	private LinearLayout mainLayout;
	private LinearLayout attachmentContainer;
	private LinearLayout brochureListContainer;
	private LinearLayout brochureContainer;
	private LinearLayout moreBrochureButton;

	private TextView titleView;
	private TextView dateView;

	private WebView detailWebView;

	/**
	 * A non-null value makes loadBrochure return without loading; tapping a listed brochure clears
	 * it first.
	 */
	private BrochureDetail brochureDetail; // 简章信息
	private LoadingDialog loadingDialog;

	/**
	 * Written on the worker thread in loadCurrentId and read on the main thread after the handler
	 * post.
	 */
	private String currentId;// 当前简章ID
	private String companyKey; // 所属公司的ID

	private ArrayList<ApplyLogItem> brochures = new ArrayList<ApplyLogItem>();
	/**
	 * Starts as an empty list object and is replaced only by a successful list request.
	 */
	private BrochureList brochureListData = new CpBrochureList();// 集合

	// 获取数据相关
	private Handler handler = new Handler();

	public BrochureDetailLayout(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
		bindViews();
	}

	private void inflateLayout() {
		LayoutInflater inflater = LayoutInflater
				.from(getContext());
		mainLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_brochuremain_detail, null);
		addView(mainLayout);
	}

	private void bindViews() {
		attachmentContainer = (LinearLayout) findViewById(R.id.ll_brochuremaindetail_attachment);// 附件集合
		brochureListContainer = (LinearLayout) findViewById(R.id.ll_brochuremaindetail_brochurelist);// 简章集合
		brochureContainer = (LinearLayout) findViewById(R.id.ll_brochuremaindetail_brochure);// 简章表头
		moreBrochureButton = (LinearLayout) findViewById(R.id.ll_brochuremaindetail_morebrochure);// 简章表头个数不足时按钮隐藏

		titleView = (TextView) findViewById(R.id.tv_brochuremaindetail_title);
		dateView = (TextView) findViewById(R.id.tv_brochuremaindetail_date);

		detailWebView = (WebView) findViewById(R.id.wv_brochuremaindetail_detail);
		detailWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
	}

	/**
	 * Keeps the network lookup off the main thread; showResultRunnable then continues on the
	 * handler's thread.
	 */
	private void loadCurrentId() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				currentId = ApiClient.getBrochureId(companyKey);
				handler.post(showResultRunnable);
			}
		}).start();
	}

	private void showNoData() {
		// Also removes mainLayout, so the bound fields keep pointing at views that are no longer
		// attached.
		this.removeAllViews();

		// 显示暂无数据
		NoDataLayout noData = new NoDataLayout(context);
		noData.showMessage(
				true,
				"该企业未发布招聘简章<br/>已罚他3天不准吃饭");
		this.addView(noData);
	}

	/**
	 * A null or empty id shows no data. Otherwise loadBrochure gets a non-empty id, so it cannot
	 * loop back into loadCurrentId.
	 */
	Runnable showResultRunnable = new Runnable() {

		@Override
		public void run() {
			// 如果没有ID
			if (currentId == null || currentId.length() == 0) {
				showNoData();
			} else {
				loadBrochure(currentId,companyKey);
			}
		}
	};

	private void loadBrochureList() {
		new AsyncTask<Void, Void, BrochureList>() {

			boolean finished = false;
			Timer timer;

			// 增加超时处理
			private void startTimeout() {
				// After 10 s without onPostExecute, the dialog is closed and a toast is shown.
				// This callback runs on the Timer thread, which has no looper, so the Toast is
				// posted to the main thread through handler. cancel() here is TimerTask.cancel,
				// not the AsyncTask's.
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						// 超时 还未完成
						if (!finished) {
							// 关闭loadingDialog
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			// Runs on the AsyncTask worker thread. Saved credentials are sent only when the
			// "BeLogined" flag is set; otherwise user 0 and an empty code are sent.
			protected BrochureList requestBrochureList(Void... params) {
				startTimeout();
				SharedPreferences preferences = context.getSharedPreferences(
						"settings", Context.MODE_PRIVATE);
				Boolean beLogined = preferences.getBoolean("BeLogined", false);
				int userID = preferences.getInt("UserID", 0);
				String code = preferences.getString("Code", "");
				// 如果未登录
				if (!beLogined) {
					userID = 0;
					code = "";
				}

				return ApiClient.getBrochureList(companyKey, userID, code);
			}

			// Runs on the main thread. It stops the watchdog, then on success stores the list and
			// renders the first page of up to five entries.
			protected void onBrochureListLoaded(BrochureList result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}

				if (result != null) {
					brochureListData = result;
					setBrochureListResultView(true);
				} else {
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT)
							.show();
				}

				super.onPostExecute(result);
			}

			@Override
			protected BrochureList doInBackground(Void... params) {
				return requestBrochureList(params);
			}

			@Override
			protected void onPostExecute(BrochureList result) {
				onBrochureListLoaded(result);
			}

		}.execute();
	}

	private void getBrochureMain() {
		new AsyncTask<Void, Void, BrochureDetail>() {

			boolean finished = false;
			Timer timer;

			// 增加超时处理
			private void startTimeout() {
				// Same 10-second watchdog as the list request, started from the worker thread when
				// the request begins.
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						// 超时 还未完成
						if (!finished) {
							// 关闭loadingDialog
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							cancel();
							handler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "连接超时！请检查网络",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}, 10000);
			}

			@Override
			protected BrochureDetail doInBackground(Void... params) {
				startTimeout();
				// Uses the id set by loadBrochure or by showResultRunnable.
				return ApiClient.getBrochureDetail(currentId);
			}

			protected void onBrochureLoaded(BrochureDetail result) {
				finished = true;
				if (timer != null) {
					timer.cancel();
				}

				// Stored even when null, so after a failed load a later loadBrochure call can try
				// again.
				brochureDetail = result;
				// 关闭动画
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				if (result != null) {
					setResultView(result);
				} else {
					Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT)
							.show();
				}

				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				// The dialog is created once and reused, and it is shown only while the activity
				// is not finishing.
				if (loadingDialog == null) {
					loadingDialog = LoadingDialog.createDialog(context);
				}
				loadingDialog.setCancelable(false);
				if (!((Activity) context).isFinishing()) {
					loadingDialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(BrochureDetail result) {
				onBrochureLoaded(result);
			}

		}.execute();
	}

	/**
	 * With moreBrochure true it renders items 0 to 4; with false it renders items from index 5 on,
	 * appended below. With 8 other brochures, the first call shows 5 rows and the button, and a
	 * click adds rows 5 to 7. The current brochure is removed from the shared list first.
	 */
	private void setBrochureListResultView(boolean moreBrochure) {

		LayoutInflater inflater = LayoutInflater
				.from(getContext());
		// 移除当前简章
		ArrayList<BrochureListItem> items = brochureListData.getBrochures();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getId().equals(currentId)) {
				items.remove(i);
			}
		}
		// 判断是否有简章
		if (items.size() == 0) {
			// With no other brochures, the header keeps its layout default visibility and nothing
			// is added.
			return;
		} 
			brochureContainer.setVisibility(View.VISIBLE);
		// 显示更多按钮
			
		if (moreBrochure&&items.size()>5) {
			moreBrochureButton.setVisibility(View.VISIBLE);
			moreBrochureButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击隐藏
					moreBrochureButton.setVisibility(View.GONE);
					// 移除点击事件
					moreBrochureButton.setOnClickListener(null);
					setBrochureListResultView(false);
				}
			});
		}else{
			moreBrochureButton.setVisibility(View.GONE);
			// 移除点击事件
			moreBrochureButton.setOnClickListener(null);
		}
		

		for (int i = 0; i < items.size(); i++) {
			if (moreBrochure) {
				if (i >= 5) {
					break;
				}
			}else if(i<5){
				continue;
			}
			LinearLayout itemLayout = (LinearLayout) inflater.inflate(
					R.layout.items_brochure_list, null);
			TextView titleText = (TextView) itemLayout
					.findViewById(R.id.tv_items_brochurelist_name);
			TextView dateText = (TextView) itemLayout.findViewById(R.id.tv_items_brochurelist_date);
			final BrochureListItem item = items.get(i);

			titleText.setText(item.getName());

			// 添加状态图标
			Date currenDate = new Date(System.currentTimeMillis());
			Drawable drawable = null;
			// Status icon: before the begin date it is planned, before the end date it is open,
			// otherwise it is closed.
			if (item.getBeginDate().getTime() > currenDate.getTime()) {// 计划
				drawable = getResources().getDrawable(R.drawable.ico_jobstatus_begin);
			} else {
				if (item.getEndDate().getTime() > currenDate.getTime()) {
					// 还处于发布状态
					drawable = getResources().getDrawable(R.drawable.ico_jobstatus_apply);
				} else {
					// 已截止
					drawable = getResources().getDrawable(R.drawable.ico_jobstatus_stop);
				}
			}

			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			titleText.setCompoundDrawables(null, null, drawable, null);

			SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM月dd日");
			// The range reads full year-month-day for the start and month-day for the end.
			String applyTime = "网申起止时间：" + fullDateFormat.format(item.getBeginDate());
			applyTime = applyTime + "-" + shortDateFormat.format(item.getEndDate());

			dateText.setText(applyTime);
			brochureListContainer.addView(itemLayout);
			// Compared with the whole list size, so on a first page cut at five the last shown row
			// keeps its divider.
			if (i == items.size() - 1) {
				//隐藏hr
				itemLayout.findViewById(R.id.view_items_brochurelist_hr).setVisibility(View.GONE);
			}
			itemLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the detail lets loadBrochure proceed, and both containers are
					// emptied because both requests rebuild them.
					brochureDetail = null;
					// 移除数据
					brochureListContainer.removeAllViews();
					attachmentContainer.removeAllViews();
					loadBrochure(item.getId(),companyKey);
				}
			});
		}

	}

	private void setResultView(BrochureDetail detail) {
		titleView.setText(detail.getTitle());
		((CompanyActivity) context).showBrochureTitle(detail.getTitle());
		
		// 设置简章信息
		Date currenDate = new Date();
		SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM月dd日");
		String applyTime = "";

		String state = "";
		// Status 0 is unpublished; 1 is open if the begin date has passed, otherwise not started;
		// 2 is paused; 3 is closed; any other value adds no suffix. The suffix's font colour is
		// applied through Html.fromHtml.
		if (detail.getStatus() == 0) {
			// 未发布
			state = "<font color='red'>（未发布）</font>";
		} else if (detail.getStatus() == 1) {
			// 网申
			if (detail.getBeginDate().before(currenDate)) {
				// 已发布
				state ="<font color='#07B670'>（网申中）</font>";
			}else{
				// 未开始
				state ="<font color='red'>（未开始）</font>";
			}
		}else if (detail.getStatus() == 2) {
			// 发布暂停
			state = "<font color='red'>（发布暂停）</font>";
		}else if (detail.getStatus() == 3) {
			// 已截止
			state = "<font color='#A9A9A9'>（已截止）</font>";
		}
		applyTime = "网申起止时间：" + fullDateFormat.format(detail.getBeginDate());
		applyTime = applyTime + "-" + shortDateFormat.format(detail.getEndDate()) + state;
		dateView.setText(Html.fromHtml(applyTime));

		// 显示详细
		// 拼接样式
		String html = "<style>table{border-left:1px solid #000;border-top:1px solid #000;"
				+ " width:100%}table td{border-right:1px solid #000;"
				+ "border-bottom:1px solid #000;} </style>" + detail.getContent();
		detailWebView.loadDataWithBaseURL("about:blank", html, "text/html",
				"utf-8", null);

		// 设置附件
		final ArrayList<BrochureAttachment> attachments = detail.getAttachments();
		// Rows are rebuilt on each render; the section and its divider become visible only when
		// there are attachments.
		attachmentContainer.removeAllViews();
		if (attachments.size() > 0) {
			attachmentContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.view_brochuremaindetail_attachment)
					.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < attachments.size(); i++) {
				final BrochureAttachment attachment = attachments.get(i);
				RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(
						R.layout.items_brochuredetail_attach, null);
				((TextView) itemLayout
						.findViewById(R.id.tv_items_brochuredetail_attachname))
						.setText(attachment.getName());
				// 附件点击事件
				itemLayout.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//如果是wifi模式直接点击
						if(AppUtils.isWifi(context)){
							// The folder is the id rounded up to the next multiple of 100000,
							// padded to 9 digits and prefixed with L. For id "123456":
							// 123456/100000=1, (1+1)*100000=200000, which gives "L000200000".
							String ImageFolder="L"+addZeroForNum(((Integer.parseInt(attachment.getId())/100000)+1)*100000+"",9);
							Uri uri = Uri.parse("http://down.example/imagefolder/app/cp/Brochure/"+ImageFolder+"/"+attachment.getFileName());
							// ACTION_VIEW hands the address to whichever app handles it.
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}else{
							final ConfirmDialog dialog=new ConfirmDialog(context);
							dialog.setTitleText("提示");
							dialog.setMessage("这项操作耗费流量较多，建议您wifi状态下使用，土豪请随意。");
							dialog.setNegativeButton("取消操作", new android.view.View.OnClickListener(){

								@Override
								public void onClick(View v) {
									dialog.dismissDialog();
								}
								
							});
							dialog.setPositiveButton("继续", new android.view.View.OnClickListener(){
								@Override
								public void onClick(View v) {
									dialog.dismissDialog();
									String ImageFolder="L"+addZeroForNum(((Integer.parseInt(attachment.getId())/100000)+1)*100000+"",9);
									Uri uri = Uri.parse("http://down.example/imagefolder/app/cp/Brochure/"+ImageFolder+"/"+attachment.getFileName());
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									context.startActivity(it);
								}
								
							});
						}
					}
				});
				attachmentContainer.addView(itemLayout);
			}
		}
	}

	/**
	 * 添加零
	 * 
	 * @param num
	 *            数字
	 * @param place
	 *            位数
	 * @return
	 */
	private String addZeroForNum(String num, int place) {
		// Left-pads with zeros up to place digits. "1234" with 9 gives "000001234"; strings
		// already that long are returned unchanged.
		int length = String.valueOf(num).length();
		for(int i=1;i<=place-length;i++){
			num="0"+num;
		}
		return num;
	}

	/**
	 * Entry point: it must be called with a company key before anything loads.
	 */
	public void loadBrochure(String brochureId, String companyKey) {
		// 设置当前 companyKey
		this.companyKey=companyKey;
		if (brochureId == null) {
			loadCurrentId();
			return;
		}
		if (brochureId.length() == 0) {
			loadCurrentId();
			return;
		}
		currentId = brochureId;

		// A detail that is already loaded makes this call do nothing, so repeated calls do not
		// restart the requests.
		if (this.brochureDetail == null) {
			getBrochureMain();
			loadBrochureList();
		}else{
			return;
		}
	}

}
