/*
 * Shows a fading splash image and, when its animation ends, sends the user to one of three screens
 * based on a stored member type. onCreate binds the image view and animation, starts a background
 * region lookup, then picks the splash bitmap: a PNG from external storage if it exists, otherwise
 * a bundled default. When the animation starts, a background thread reports the device. When it
 * ends, the next screen opens, a one-time copy of a bundled dictionary database starts if its flag
 * is unset, and this activity finishes. All three threads read or write the private "settings"
 * preferences.
 */
package com.zendaza.wutongguo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zendaza.wutongguo.R;
import com.zendaza.wutongguo.base.BaseActivity;
import com.zendaza.wutongguo.base.AppUtils;
import com.zendaza.wutongguo.base.ApiClient;
import com.zendaza.wutongguo.company.CpLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *程序的启动界面
 */
public class LauncherActivity extends BaseActivity implements Animation.AnimationListener{

	/**
	 * Assigned in initWelcomeView; loadLauncherImage dereferences it, so onCreate must call
	 * initWelcomeView first.
	 */
	private ImageView welcomeImageView=null;
	private Animation welcomeAnimation=null;
	
	/**
	 * 加载开机启动页图片
	 */
	private void loadLauncherImage(){
		// The folder is only created here; nothing in this class writes Launcher.png into it.
		String WutongguoDir=Environment.getExternalStorageDirectory()+"/.Wutongguo/images";
		if(!new File(WutongguoDir).exists()){			
			new File(WutongguoDir).mkdirs();
		}
		if(new File(WutongguoDir+"/Launcher.png").exists()){
			// Default options decode the image at full size.
			BitmapFactory.Options options = new BitmapFactory.Options();			
			Bitmap myBitmap = BitmapFactory.decodeFile(WutongguoDir+"/Launcher.png", options);
			welcomeImageView.setImageBitmap(myBitmap);
		}else{
			welcomeImageView.setImageBitmap(AppUtils.readBitmap(this, R.drawable.launcher_def_pic));
		}
	}
		
	/**
	 * 初始化欢迎界面视图
	 */
	private void initWelcomeView(){
		welcomeImageView=(ImageView)findViewById(R.id.iv_launcher_welcome);
		welcomeAnimation=AnimationUtils.loadAnimation(this, R.anim.alpha_welcome);
		// Fill-after keeps the animation's final frame on screen until the activity finishes,
		// instead of snapping back to the start state.
		welcomeAnimation.setFillEnabled(true);
    	welcomeAnimation.setFillAfter(true);
    	welcomeImageView.setAnimation(welcomeAnimation);
    	// The start and end callbacks of this listener drive the device report and the navigation.
    	welcomeAnimation.setAnimationListener(this);
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		Intent intent;
		// A value of 0, which is also the default when the key is missing, opens identity
		// selection, 1 opens MainActivity and 2 opens CpLoginActivity. Any other value opens no
		// screen, but the activity still finishes.
		if(settings.getInt("Memebertype",0) == 0){										
			intent=new Intent(this,SelectIdentityActivity.class);
			startActivity(intent);									
		}else if(settings.getInt("Memebertype",0) == 1){
			intent=new Intent(this,MainActivity.class);
			startActivity(intent);			
		}else if(settings.getInt("Memebertype",0) == 2){
			intent=new Intent(this,CpLoginActivity.class);
			startActivity(intent);
		}
		// The flag is set only after a complete copy, so a failed copy is retried on the next
		// launch.
		if(!settings.getBoolean("isDataBaseCopy1.0.4", false)){
			DictionaryCopyThread dictionaryCopyThread=new DictionaryCopyThread(this);
			dictionaryCopyThread.start();
		}
		// Finishing here removes the splash from the back stack.
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		DeviceReportThread deviceReportThread=new DeviceReportThread(this);
		deviceReportThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		initWelcomeView();
		// Runs alongside the animation and only writes preferences, so navigation never waits for
		// it.
		RegionFetchThread regionFetchThread=new RegionFetchThread(this);
		regionFetchThread.start();
		loadLauncherImage();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if(keyCode == KeyEvent.KEYCODE_BACK) {  
	            return false;
	        }else{  
			return false;			
		}
	}
	
	//设备信息报告线程（ID）
	private class DeviceReportThread extends Thread{
		private Context context;
		public DeviceReportThread(Context context) { 
			this.context=context;
		}
		
		@Override
		public void run() {			
			//获取设备信息
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);			
			// PaMainID falls back to 0 when no member ID has been stored.
			String szAndroidId=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
			int PaMainID=settings.getInt("PaMainID", 0);
			//向服务器报告设备ID跟会员ID号(网络获取)
			try{
				// Any failure is swallowed so the report never affects startup.
				ApiClient.reportDevice(szAndroidId,"",PaMainID);
			}catch (Exception e) {
			}
		}
	}
	
	//城市获取线程
	private class RegionFetchThread extends Thread{
		private Context context;
		
		public RegionFetchThread(Context context) {
			this.context=context;
		}
		@Override
		public void run() {
			// Expects "id,name" and splits at the first comma, e.g. "12,Shanghai" stores RegionID
			// "12" and RegionName "Shanghai". A reply without a comma stores nothing.
			String regionPart=ApiClient.getRegion();
			if(regionPart.indexOf(",")>-1){
				SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("RegionID", regionPart.substring(0,regionPart.indexOf(",")));
				editor.putString("RegionName", regionPart.substring(regionPart.indexOf(",")+1));
				editor.commit();
			}						
		}
	}
	
	@SuppressLint("SdCardPath")
	private class DictionaryCopyThread extends Thread{

		private Context context;
		
		public DictionaryCopyThread(Context context){
			this.context=context;
		}
		
		@Override
		public void run() {
			InputStream is = null;
			OutputStream os = null;
			try{
				is = context.getAssets().open("dictionary.db");
				// mkdir creates only the last folder level, so the parent directory must already
				// exist.
				File dbFolder=new File("/data/data/com.zendaza.wutongguo/databases/");
				if(!dbFolder.exists()){
					dbFolder.mkdir();
				}
				File dbFile=new File("/data/data/com.zendaza.wutongguo/databases/"+"dictionary.db");
				// Any earlier copy is removed before the new file is written.
				if(dbFile.exists()){
					dbFile.delete();
				}
				os = new FileOutputStream("/data/data/com.zendaza.wutongguo/databases/"+"dictionary.db");
				byte[] buffer = new byte[1024];
				int length;  
				// read returns -1 at end of stream; a 2500-byte asset is copied as chunks of 1024,
				// 1024 and 452 bytes.
				while ((length = is.read(buffer))>0) {  					
					os.write(buffer, 0, length);
					}  
				// Closing happens before the flag is set; the finally block covers paths where an
				// exception skipped these closes.
				os.flush();
				os.close();
				is.close();
				//标记字库已更新过了
				SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Records that the copy finished so later launches skip it.
				editor.putBoolean("isDataBaseCopy1.0.4", true);
				editor.commit();	
			}catch (IOException e) {
			}finally{
				try{
					if(os!=null) os.close();
				}catch (IOException e) {
				}
				try{
					if(is!=null) is.close();
				}catch (IOException e) {
				}
			}
		}
		
	}
}
