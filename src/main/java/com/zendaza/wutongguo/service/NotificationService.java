/*
 * Responds to a broadcast whose action is this class's full name by fetching push counts from the
 * server and posting up to six kinds of notification. onCreate registers the receiver. It checks
 * the login flag and the "RunStatus" extra, then checkAndNotify applies the quiet-hours window.
 * getPushState fetches a PushInfo on a background thread using the stored user id and code, and
 * passes the result to showNotifications on the main thread. Every toggle and credential is read
 * from the private "settings" SharedPreferences. Each switch is read fresh on every call, so a
 * changed setting takes effect on the next broadcast.
 */
package com.zendaza.wutongguo.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.ApplyLogActivity;
import com.zendaza.wutongguo.activity.ApplyNoticeActivity;
import com.zendaza.wutongguo.activity.JobMainActivity;
import com.zendaza.wutongguo.activity.MyAttationActivity;
import com.zendaza.wutongguo.activity.SiteNewsActivity;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.model.PushInfo;

/**
 * 消息通知服务
 */
public class NotificationService extends Service {
	/**
	 * Created and registered in onCreate.
	 */
	private NotificationReceiver receiver;

/**
 * 注册广播接收器
 * 
 */
	private void registerNotificationReceiver() {
		receiver = new NotificationReceiver();
		IntentFilter filter = new IntentFilter();
		// Senders must use this exact action string to reach the receiver.
		filter.addAction("com.zendaza.wutongguo.service.NotificationService");
		registerReceiver(receiver, filter);
	}

/**
 * 显示通知信息
 * 
 * @param pushInfo
 *            推送信息
 */
	@SuppressLint("NewApi")
	private void showNotifications(PushInfo pushInfo) {
		// A null result posts nothing.
		if (pushInfo == null) {
			return;
		}
		Intent intent;
		PendingIntent contentIntent ;
		String pushTitle="";
		String pushContent="";
		String tickerText="";
		
		//从Preferences 中判断用户要接收的消息种类
		SharedPreferences appSettings = getSharedPreferences("settings", MODE_PRIVATE);
		// All four kind toggles default to true, so a user who has never set them receives every
		// kind.
		boolean isApplyLogOn = appSettings.getBoolean("isApplyLogOn", true);// 网申记录(网申动态)消息提醒
		boolean isApplyNoticeOn = appSettings.getBoolean("isApplyNoticeOn", true);// 待办事宜(须知)消息提醒
		boolean isAttentionOn = appSettings.getBoolean("isAttentionOn", true);// 我的关注(消息中心)消息提醒
		boolean isPushNewsOn = appSettings.getBoolean("isPushNewsOn", true);// 网申消息提醒
		
		// Each index is one notification kind and is also its notification id in notify(i, ...),
		// so a kind replaces only its own earlier notification. A kind that is switched off or has
		// nothing new hits continue and posts nothing. For example, an apply-log count of 2 with
		// all other counts 0 posts only id 0.
		for (int i = 0; i < 6; i++) {
			//定义通知样式
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			switch (i) {
			case 0://网申记录(网申动态)
				// Posts only when the toggle is on and the server count is positive.
				if (isApplyLogOn&&pushInfo.getApplyLogCount()>0) {
					pushTitle=getString(R.string.app_name);
					pushContent="同学，您的网申记录有了新的动态！";
					intent = new Intent(this, ApplyLogActivity.class);// 点击通知后跳转到这界面
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					tickerText=pushContent;
				}else{
					continue;
				}
				break;
				
			case 1://待办事宜(须知)
				if (isApplyNoticeOn&&pushInfo.getApplyNoticeCount()>0) {
					pushTitle=getString(R.string.app_name);
					pushContent="同学，有企业给您发来了新的通知信息！";
					intent = new Intent(this, ApplyNoticeActivity.class);// 点击通知后跳转到这界面
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					tickerText=pushContent;
				}else{
					continue;
				}
				break;
				
			case 2://我的关注(消息中心)
				if (isAttentionOn&&pushInfo.getAttentionCount()>0) {
					pushTitle=getString(R.string.app_name);
					pushContent="同学，您的关注有了新的动态！";
					intent = new Intent(this, MyAttationActivity.class);// 点击通知后跳转到这界面
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					tickerText=pushContent;
				}else{
					continue;
				}
				break;
				
			case 3://网申消息
				if (isPushNewsOn&&pushInfo.getSiteNewsCount()>0) {
					pushTitle=getString(R.string.app_name);
					pushContent="同学，您有新的网申消息！";
					intent = new Intent(this, SiteNewsActivity.class);// 点击通知后跳转到这界面
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					tickerText=pushContent;
				}else{
					continue;
				}
				break;
				
			case 4:// 一键网申统计
				// Uses the application-log toggle and opens the same screen as case 0, with a
				// "flag" extra of 1; the title reuses the ticker text.
				if (isApplyLogOn && pushInfo.getAutoApplyCount() > 0) {
					tickerText = "今日智能网申职位";
					// The count is placed in the text, e.g. a count of 3 reads "…申请了3个合适的职位…".
					pushContent = "已开通的“智能网申”服务，今日为您申请了" + pushInfo.getAutoApplyCount() + "个合适的职位。是否还满意？请点开查阅";
					intent = new Intent(this, ApplyLogActivity.class);// 点击通知后跳转到这界面
					intent.putExtra("flag", 1);
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					pushTitle = tickerText;
				} else {
					continue;
				}
				break;
			case 5://企业进行网申
				// Needs the notice toggle and a job id that is neither empty nor "0"; the job's
				// content becomes the body text.
				if (isApplyNoticeOn && !TextUtils.isEmpty(pushInfo.getJobId())&& !"0".equals(pushInfo.getJobId())) {
					tickerText = "[智能网申]请前往公司官网进行网申";
					pushContent = pushInfo.getJobContent();
					intent = new Intent(this, JobMainActivity.class);// 点击通知后跳转到这界面
					// The job id is passed to JobMainActivity as a string extra.
					intent.putExtra("JobId", pushInfo.getJobId());
					contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
					pushTitle = tickerText;
				} else {
					continue;
				}

				break;
				
			// i only runs from 0 to 5, so this branch is not reached.
			default:
				continue;
			}
			Log.e("======", "pushTitle="+pushTitle+",pushContent="+pushContent);
			Notification.Builder builder = new Notification.Builder(this);
			builder.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ico_launther_small);
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			builder.setTicker(tickerText);
			builder.setAutoCancel(true);

			builder.setContentText(pushContent);
			builder.setContentTitle(pushTitle);
			Notification notification = builder.build();
			
			// 设置通知声音和通知震动
			if (appSettings.getBoolean("isVoiceNoticeOn", true) && appSettings.getBoolean("isShakeNoticeOn", true)) {// 声音和震动都打开
				notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
			} else if (appSettings.getBoolean("isVoiceNoticeOn", true)) {// 只开启声音
				notification.defaults = Notification.DEFAULT_SOUND;
			} else if (appSettings.getBoolean("isShakeNoticeOn", true)) {// 只开启震动
				notification.defaults = Notification.DEFAULT_VIBRATE;
			}			
			notificationManager.notify(i, notification);
		}
	}

/**
 * 判断是否在免打扰时段，不是就通知
 * 
 */
	private void checkAndNotify() {
		// 获取SharePreferences对象
		SharedPreferences appSettings = getSharedPreferences("settings", MODE_PRIVATE);
		// 是否开启了免打扰
		boolean isNoDistrubOn = appSettings.getBoolean("isNoDistrubOn", true);
		// Quiet hours default to on.
		if (isNoDistrubOn) {//需要免打扰
			Time now = new Time();
			now.setToNow();
			int hour = now.hour;
			// Uses the device's local hour: hour 21 fetches, while hours 22 through 5 skip the
			// fetch entirely.
			if (hour < 22 && hour >= 6) {//在非免打扰时段
				// 发起异步任务获取用户的推送数据
				getPushState();
			}
		} else {
			// 发起异步任务获取用户的推送数据
			getPushState();

		}
	}

/**
 * 获取推送信息
 * 
 */
	private void getPushState() {
		AsyncTask<Void, Void, PushInfo> task = new AsyncTask<Void, Void, PushInfo>() {
			@Override
			protected PushInfo doInBackground(Void... params) {// 后台获取推送数据
				SharedPreferences appSettings = getSharedPreferences("settings", MODE_PRIVATE);
				// Falls back to 0 and an empty code when the user has no stored credentials.
				int userId = appSettings.getInt("UserID", 0);// 获取UserId
				String code = appSettings.getString("Code", "");// 获取Code校验码
				return ApiClient.getPushInfo(userId, code);
			}

			@Override
			protected void onPostExecute(PushInfo result) {// 已经获得数据了,下一步去显示消息内容
				super.onPostExecute(result);
				showNotifications(result);// 根据这个数据显示消息
			}

		};
		task.execute();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		registerNotificationReceiver();// 注册广播接收器
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

/**
 * 通知广播接收器
 * 
 */
	private class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 when the extra is missing, which matches no case.
			int runStatus = intent.getIntExtra("RunStatus", -1);//获取运行状态
			SharedPreferences appSettings = getSharedPreferences("settings", MODE_PRIVATE);
			// The login check runs before the status, so nothing happens for logged-out users
			// whatever the status.
			boolean isBeLogined = appSettings.getBoolean("BeLogined", false);// 用户是否已经登录
			if (!isBeLogined)
				return;// 没有登录直接不进行提醒
			Log.e("BeLogined", "BeLogined");
			switch (runStatus) {
			// Status 0 is accepted but does nothing.
			case 0:
				break;
				
			case 1:
				checkAndNotify();// 判断是否在免打扰时段，不是就通知
				break;
			}
		}

	}
}
