/*
 * Downloads an APK from the URL given in the start intent's "url" extra to one fixed file on
 * external storage, shows progress in a notification, then opens the package installer.
 * onStartCommand posts the start notification and spawns a thread that starts a second thread
 * running downloadTask. That worker copies the HTTP stream to the file in 1024-byte chunks and
 * posts Messages to the main-thread handler: 1 for progress, 0 for finished and 3 for failure. The
 * handler edits the shared notification field and reposts it under id 0, stopping the service on
 * completion or failure. showStartNotification has to run before any progress message, because the
 * handler reads notification.contentView.
 */
package com.zendaza.wutongguo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用于更新APP
 */
public class DownloadService extends Service {
	private NotificationManager notificationManager; //通知管理器
	/**
	 * Shared by showStartNotification and the handler and always posted under id 0, so each post
	 * replaces the one before.
	 */
	Notification notification;
	
	/**
	 * Written by the download thread and reset to 0 by onStartCommand before each download.
	 */
	private int progress;// 接收下载进度变量
	private Thread downloadThread; // 下载线程
	private String statusText = "apk正在下载...";

	private Context context = this;
	private String url; //新版apk的下载地址
	private String saveDir="";//存储目录
	private String savePath="";//存储路径
	/**
	 * Stops the copy loop once a read returns no more bytes.
	 */
	boolean finished; // 控制下载线程终止的标志位

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);// 初始化NotificationManager
		
		String dir = Environment.getExternalStorageDirectory()+"/.Wutongguo/Update"; //存储新版apk的目录
		//如果目录不存在，就创建目录
		if(!new File(dir).exists()){
			new File(dir).mkdirs();
		}
		
		saveDir = dir;
		// The file name is fixed, so each download overwrites the previous APK and installApk
		// reads the same path.
		savePath=saveDir+ "/wtg.apk";//存储的完整路径和文件名
		Log.i("saveFileName", savePath); //记入log
	}

	/**
	 * Built on the thread that creates the service, so handleMessage runs there and may update the
	 * notification while the worker only posts messages.
	 */
	private Handler handler = new Handler() {// 处理下载状态
		@Override
		public void handleMessage(Message msg) { // 接收message，更新进度条
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 更新进度条
				int rate = msg.arg1;
				// Below 100 the custom layout is updated in place, e.g. 512 of 1024 bytes gives 50
				// and the bar shows 50 of 100. At 100 the notification becomes a plain auto-cancel
				// "complete" one and the service stops.
				if (rate < 100) {
					RemoteViews contentview = notification.contentView;
					contentview.setTextViewText(R.id.tv_progress, rate+"%");
					contentview.setProgressBar(R.id.progressbar, 100, rate,false);
				} else {
					
					Notification.Builder builder = new Notification.Builder(DownloadService.this);
					builder.setSmallIcon(R.drawable.ico_launther_small);
					builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
					builder.setTicker("下载完成");
					builder.setAutoCancel(true);
					builder.setContentText("文件已下载完毕");
					builder.setContentTitle(getString(R.string.app_name));
					notification = builder.build();
					
					DownloadService.this.stopSelf();
				}
				// An empty Intent is set on both branches, so tapping the notification opens no
				// screen.
				PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this.getApplicationContext(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
				notificationManager.notify(0, notification);
				break;
			case 0:// 下载完毕后，点击安装
				// Sent after the final read: it removes notification 0 and opens the installer.
				notificationManager.cancel(0);
				installApk();
				break;
			case 2:// 取消通知
				notificationManager.cancel(0);
				break;
			case 3:
				// Failure swaps in a fresh layout showing only the failure text and routes a tap
				// to MainActivity.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				RemoteViews contentview = new RemoteViews(getPackageName(),R.layout.update_download_notification_layout);
				contentview.setTextViewText(R.id.name, "下载失败");
				notification.contentView = contentview;

				Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
				PendingIntent contentItent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentItent;
				notificationManager.notify(0, notification);
				DownloadService.this.stopSelf();
				break;
			}
		}
	};
	/***
	 * 安装下载后的apk文件
	 */
	private void installApk() {
		// Returns without effect when the file is absent, e.g. after a failed download.
		File apkfile = new File(savePath);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT>=24) {//适配android7.0及以上
			// NEW_TASK is needed because the activity is started from a service context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予目录临时共享权限
			Uri contentUri = FileProvider.getUriForFile(context, "com.zendaza.wutongguo.fileProvider", apkfile);
			i.setDataAndType(contentUri, "application/vnd.android.package-archive");//设置文件的路径和格式
		}else{
			i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(i);
	}
	
	private void startDownload(){
		// Cleared so that a repeated start runs the copy loop again.
		finished =false;
		startDownloadThread();
	}

	private void startDownloadThread() {// 开线程来运行下载任务
		downloadThread= new Thread(downloadTask);
		downloadThread.start();
	}

	//定义下载任务接口
	private int lastReportedProgress=0;
	/**
	 * Kept as fields so the finally block can close them.
	 */
	private InputStream is = null;
	private FileOutputStream fos = null;
	private Runnable downloadTask = new Runnable() {
		public void run() {// 下载具体操作
			try {
				URL myURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
				conn.connect();
				// Content-Length from the response header; it is -1 when the server sends none.
				int length = conn.getContentLength();//文件的大小（字节）
				is = conn.getInputStream();//获得服务器传来的文件流

				File file = new File(saveDir);//以Update目录新建一个File对象
				if (!file.exists()) {//判断目录是否存在, 不存在的话, 则新建该目录
					file.mkdirs();
				}

				File apkfile = new File(savePath);//以绝对路径+文件名新建一个File对象来存储下载的文件
				Log.i("saveFileName", savePath);//记入log
				fos = new FileOutputStream(apkfile);//建立文件输出流

				int count = 0;
				byte buf[] = new byte[1024];// 缓冲区

				do {//利用循环将下载的文件从输入流写到文件中
					int numread = is.read(buf);// numread就已经读出的量
					count += numread;//总的读出的量计数
					// 得到下载的百分比
					progress = (int) (((float) count / length) * 100);//获得比例值

					Message message = handler.obtainMessage();//向主线程更新进度条
					message.what = 1;// 进度改变的消息  //取值要与handleMessage中的case值要匹配执行
					message.arg1 = progress;//将下载了的量发送给主线程
					if (progress>=lastReportedProgress+1) {
						handler.sendMessage(message);
						lastReportedProgress=progress;
					}
					// A read of zero or fewer bytes is taken as end of stream: nothing is written,
					// install is requested and the loop ends.
					if (numread <= 0) { // 下载完成
						handler.sendEmptyMessage(0);// 点击安装
						finished = true;
					} else{
						fos.write(buf, 0, numread);
					}
				} while (!finished);// 循环直到下载完成

				fos.close(); // 关闭文件输出流
				is.close();// 关闭HttpUrlConnection输入流
			} catch (Exception e) {//若出现错误，就发送3，更新进度条为下载失败
				Message message = handler.obtainMessage();
				message.what = 3;// 下载失败的消息  //取值要与handleMessage中的case值要匹配执行
				handler.sendMessage(message);
				e.printStackTrace();
			}finally{
				try {
					if (fos != null) {
						fos.close();
					}

					is.close();
					if (is != null)
						is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}// 下载操作结束
	};

	private void showStartNotification(){
		long when = System.currentTimeMillis();//显示给用户的通知时间
		//1.创建通知
		notification = new Notification(R.drawable.ic_launcher, "开始下载", when);//定义通知的只在状态栏的标题, 此方法已抛弃
		// An ongoing flag keeps the notification from being swiped away while the download runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;//下载过程中通知常驻
		//2.设置样式
		RemoteViews contentview = new RemoteViews(getPackageName(), R.layout.update_download_notification_layout);
		contentview.setTextViewText(R.id.name, statusText);
		notification.contentView = contentview;//自定义view，可在其中定义进度条
		
		PendingIntent	contentItent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentItent;
		//3.发送通知
		notificationManager.notify(0, notification);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without the extra, url keeps whatever value it already had.
		if(intent != null && intent.hasExtra("url"))
		{
			url=(String)intent.getExtras().get("url");
		}
		progress=0;
		showStartNotification();
		
		new Thread(){
			@Override
			public void run() {
				startDownload();
			}
		}.start();
		return startId;
	}
}
