/*
 * Receives JPush broadcasts and routes them by intent action. Notification-received broadcasts go
 * to readNotificationExtras, and notification-opened ones go to handleNotificationOpened.
 * Registration and custom-message actions reach empty branches. Both helpers read the title, alert
 * or JSON extras from the broadcast bundle, and handleNotificationOpened parses PushType and
 * DetailID out of the extras.
 */
package com.zendaza.wutongguo.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushServiceReceiver extends BroadcastReceiver {
	private NotificationManager notificationManager;
	private SharedPreferences preferences;
	
	private void readNotificationExtras(Context context, Bundle bundle){
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
	}
	
	private void handleNotificationOpened(Context context, Bundle bundle){
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		
		try {
			// A null or malformed extras string throws here; the exception is caught below and
			// logged, so bad extras do not crash the receiver.
			JSONObject jsonObject = new JSONObject(extras);
			// optString returns an empty string when a key is absent.
			String pushType = jsonObject.optString("PushType");
			String detailID = jsonObject.optString("DetailID");
			
		} catch (Exception e) {
			Log.w("PushServiceReceiver", "Unable to parse notification extras", e);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(notificationManager == null){
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		// Re-read on every broadcast.
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
				
		// Both notification helpers call getString on this bundle, so those actions expect the
		// intent to carry extras.
		Bundle bundle = intent.getExtras();
		
		if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			
		}else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
		}else if(JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			readNotificationExtras(context, bundle);
		}else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			handleNotificationOpened(context, bundle);
		}
	}

}
