/*
 * Holds one scheduled message and its due time in epoch milliseconds, and posts it as a system
 * notification when asked. MessageService polls getTime against the clock and calls doNotify once
 * that time has passed; the notification opens the main activity through that activity's current
 * intent.
 */
package com.xd.szsg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

class DelayNotification {
	private long 	mTime 		= 0;
	private String 	mMsg   		= null;
	private Activity mMainActivity = null;
	
	public DelayNotification(int time, String msg){
		//  1 second   10^3 millisecond
		mTime       = (long)time * 1000;
		mMsg = msg;
		mMainActivity = JNIMethod.mMainActivity;
		
		Date datec = new Date(mTime);  
		SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		String sdate = sdff.format(datec);
		
		Log.i("JNI Info", "JNIMethod : regNotification call " + sdate);
	}
	
	public void doNotify() {
		Notification notif = null;
		Intent intent = mMainActivity.getIntent();
		PendingIntent pendingIntent = PendingIntent.getActivity(mMainActivity, 0,
				intent, 0);
		notif = new Notification.Builder(mMainActivity)
				.setSmallIcon(R.drawable.icon)
				.setWhen(mTime)
				.setContentTitle(mMainActivity.getResources().getText(R.string.app_name))
				.setContentText(mMsg)
				.setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND)
				.build();

		NotificationManager notifManager = JNIMethod.getNotificationManager();
		if (notifManager != null) {
			// Every post reuses the same fixed id, so a newer notification replaces the one
			// already shown.
			notifManager.notify(JNIMethod.mUniqueId, notif);
		}
	} 
	
	public long getTime() {
		return mTime;
	}
}
