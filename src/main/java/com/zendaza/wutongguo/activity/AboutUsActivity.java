/*
 * Shows the about screen with the installed version and a dial button, and runs an update check on
 * a background thread. The thread fetches version info, reformats the notes, compares version
 * prefixes and posts one of three runnables to the main-thread handler. It writes latestVersion,
 * downloadUrl and updateNotes before posting, and the dialog builders read them afterwards, so the
 * post must stay after those writes. Each dialog's confirm button starts DownloadService with
 * downloadUrl as the "url" extra.
 */
package com.zendaza.wutongguo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.model.VersionInfo;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.service.DownloadService;
import com.zendaza.wutongguo.ui.TitleNormalLayout;
import com.zendaza.wutongguo.widget.ConfirmDialog;

public class AboutUsActivity extends BaseActivity {
	private String latestVersion;
	private String downloadUrl;
	private String updateNotes;
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper; posts
	 * from UpdateCheckThread run the toast and dialog code there.
	 */
	private Handler handler = new Handler();
	private class UpdateCheckThread extends Thread{
		public void run(){
			VersionInfo versioninfo = ApiClient.getVersionInfo();
			
			if(versioninfo != null){
				latestVersion = versioninfo.getVersion();
				downloadUrl = "https://www.download.example/" + versioninfo.getDownloadPath();
				updateNotes = versioninfo.getUpdateNotes();
				// Puts each numbered item on its own line, e.g. "1.fix 2.add" becomes "\n1.fix
				// \n2.add"; only the markers 1 to 7 are split.
				updateNotes = updateNotes.replace("1.", "\n1.");
				updateNotes = updateNotes.replace("2.", "\n2.");
				updateNotes = updateNotes.replace("3.", "\n3.");
				updateNotes = updateNotes.replace("4.", "\n4.");
				updateNotes = updateNotes.replace("5.", "\n5.");
				updateNotes = updateNotes.replace("6.", "\n6.");
				updateNotes = updateNotes.replace("7.", "\n7.");
				
				// Only the first five characters of each version are compared, e.g. "1.2.3-beta"
				// and "1.2.3" count as equal.
				String currentVersion = getVersionName().substring(0, 5);
				String newVersion = latestVersion.substring(0, 5);
				if(!newVersion.trim().equals(currentVersion.trim())){
					// A server flag of "true", or a wide gap from isLargePatchGap, picks the
					// dialog from showOptionalUpdateDialog; a step of one patch picks
					// showForceUpdateDialog.
					if(versioninfo.getForceUpdateFlag().equals("true")){//强制升级
						handler.post(optionalUpdateRunnable);
					}else{
						if(isLargePatchGap(currentVersion, newVersion)){//小版本之间的差别较大，强制用户升级
							handler.post(optionalUpdateRunnable);
						}else{//提示用户可选升级
							handler.post(forceUpdateRunnable);
						}
					}
				}else{
					handler.post(noUpdateRunnable);
				}
			}else{
				// A null result from the API gets the same toast as being on the latest version.
				handler.post(noUpdateRunnable);
			}
		}
		
	}
	
	
	Runnable noUpdateRunnable = new Runnable() {
		
		@Override
		public void run() {
			Toast.makeText(AboutUsActivity.this, "您当前版本已是最新版本！", Toast.LENGTH_SHORT).show();
		}
	};
	
	Runnable optionalUpdateRunnable = new Runnable() {
		
		@Override
		public void run() {
			showOptionalUpdateDialog();
		}
	};
	
	Runnable forceUpdateRunnable = new Runnable() {
		
		@Override
		public void run() {
			showForceUpdateDialog();
		}
	};
	
	/**
	 * Builds a dialog whose confirm button starts DownloadService with downloadUrl and whose other
	 * button only dismisses; it reads fields set by UpdateCheckThread, so it must run after those
	 * writes.
	 */
	private void showOptionalUpdateDialog(){
		final ConfirmDialog confirmDialog = new ConfirmDialog(AboutUsActivity.this);
		confirmDialog.setTitle("发现新版本！");
		String updateMsg = "发现新版本！\n版本号：" + latestVersion + "\n" + updateNotes + "\n该版本更新将会导致原先版本无法运行，您可以选择“下次更新”来关闭软件。";
		confirmDialog.setMessage(updateMsg);
		confirmDialog.setPositiveButton("立即更新", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				Toast.makeText(AboutUsActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
				
				Intent updateIntent = new Intent(AboutUsActivity.this, DownloadService.class);
				updateIntent.putExtra("url", downloadUrl);
				startService(updateIntent);
			}
		});
		confirmDialog.setNegativeButton("下次更新", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				
			}
		});
	}
	
	/**
	 * Works like showOptionalUpdateDialog and differs only in the message text and button labels.
	 */
	private void showForceUpdateDialog(){
		final ConfirmDialog confirmDialog = new ConfirmDialog(AboutUsActivity.this);
		confirmDialog.setTitle("发现新版本！");
		String updateMsg = "发现新版本！\n版本号：" + latestVersion + "\n" + updateNotes + "\n\n确认升级么？";
		confirmDialog.setMessage(updateMsg);
		confirmDialog.setPositiveButton("确认", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				Toast.makeText(AboutUsActivity.this, "开始下载！", Toast.LENGTH_SHORT).show();
				
				Intent updateIntent = new Intent(AboutUsActivity.this, DownloadService.class);
				updateIntent.putExtra("url", downloadUrl);
				startService(updateIntent);
			}
		});
		confirmDialog.setNegativeButton("取消", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		initViews();
	}
	
	
	private void initViews(){
		//标题
		TitleNormalLayout titleNormal = (TitleNormalLayout) findViewById(R.id.titlenormal_about_us);
		titleNormal.setTitle("关于我们");
		
		//拨打电话
		findViewById(R.id.btn_aboutus_phone).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                
                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(call);
			}
		});
		
		//检查升级
		findViewById(R.id.btn_aboutus_checkupdate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts a new thread, so repeated taps run overlapping checks that write
				// the same fields.
				UpdateCheckThread thread = new UpdateCheckThread();
				thread.start();
			}
		});
		
		TextView tvVersion = (TextView) findViewById(R.id.tv_aboutus_version);
		tvVersion.setText("软件版本：" + getVersionName());
	}
	
	//获取软件的版本名称
	private String getVersionName() {
		String version = "";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
			if(version == null || version.length() <= 0){
				return "";
			}else{
				return version;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Returns true when the major or minor parts differ, or when the patch rises by two or more.
	 * "1.2.3" to "1.2.5" is a gap of 2, so true; "1.2.3" to "1.2.4" gives false; "1.2.3" to
	 * "1.3.0" gives true. A lower new patch gives a negative gap and false.
	 */
	public boolean isLargePatchGap(String currentPatch, String newPatch){
		int currentMain = versionPart(currentPatch, 0);
		int newMain = versionPart(newPatch, 0);
		int currentSub = versionPart(currentPatch, 1);
		int newSub = versionPart(newPatch, 1);
		int currentPatchNum = versionPart(currentPatch, 2);
		int newPatchNum = versionPart(newPatch, 2);
		
		if(currentMain == newMain && currentSub == newSub){
			if((newPatchNum-currentPatchNum) >= 2){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}
	
	/**
	 * Splits on dots and parses the part at index; a missing or blank part yields 0, e.g. "1.2" at
	 * index 2 gives 0. A non-numeric part makes parseInt throw NumberFormatException.
	 */
	static int versionPart(String version, int index){
		String[] parts = version.trim().split("\\.");
		if(index < parts.length && parts[index].trim().length() > 0){
			return Integer.parseInt(parts[index].trim());
		}
		return 0;
	}
}
