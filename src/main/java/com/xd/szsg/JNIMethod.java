/*
 * Static helpers that native code calls for device identity, scheduled and cleared notifications,
 * and full-screen video. init stores the main activity, which the lazily cached system-service
 * getters need; before init they log an error and return null. Scheduled notifications are not
 * kept here but are sent to MessageService, which owns their timing. Video playback swaps the
 * activity's content view out and restores it when playback ends.
 */
package com.xd.szsg;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import org.cocos2dx.lib.Cocos2dxActivity;

public class JNIMethod {
	public static Cocos2dxActivity mMainActivity = null;
	public static TelephonyManager mTeleMgr = null;
	public static NotificationManager mNotifMgr = null;
	public static VideoPlayerView mVideoPlayerView = null;

	private static String mVideoPath;
	private static SparseArray<DelayNotification> mNotifs;
	/**
	 * Shared notification id used by DelayNotification.doNotify, so only the latest delivered
	 * notification stays visible.
	 */
	final static int mUniqueId = 0xffffff;
	private static int mNotifGid = 0xffffff;


	public static native void onMediaPlayFinish();

	public static void init(Cocos2dxActivity act) {
		JNIMethod.mMainActivity = act;
		JNIMethod.mNotifs = new SparseArray<DelayNotification>();
	}

	/**
	 * Tries the sources in order: the telephony device id, then Settings.Secure ANDROID_ID, then
	 * Build.SERIAL, moving on whenever a source yields null or the sentinel string compared below.
	 * Returns null when the telephony service cannot be obtained.
	 */
	public static String getUUID() {
		TelephonyManager tmgr = getTelephonyManager();
		String did = null;
		if (tmgr == null) {
			return did;
		}
		did = getTelephonyManager().getDeviceId();
		if (did != null && !did.equals("000000000000000")) {
			
		} else {
			did = Settings.Secure.getString(
                    Cocos2dxActivity.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if(did == null || did.equals("000000000000000")) {
                did = Build.SERIAL;
            }
		}
		Log.e("Get Device ID : ", did);
		return did;
	}

	/**
	 * Hands scheduling to MessageService by explicit intent, with time in epoch seconds. An id of
	 * -1 lets the service assign one, and a repeated id replaces the pending entry. Always returns
	 * true because the service start is not awaited.
	 */
	public static boolean regNotification(int time, String msg, int id) {
		Intent intent = new Intent(mMainActivity, MessageService.class);
		intent.setAction("com.jmsg.action.MY_SERVICE");
		intent.setPackage(mMainActivity.getPackageName());
		intent.putExtra("id", id);
		intent.putExtra("msg", msg);
		intent.putExtra("time", time);
		mMainActivity.startService(intent);
		return true;
	}

	public static boolean cleanNotification() {
		if (getNotificationManager() == null) {
			return false;
		}
		getNotificationManager().cancelAll();
		Log.i("JNI Info", "JNIMethod : cleanNotification call");
		return true;
	}

	public static NotificationManager getNotificationManager() {
		if (mNotifMgr == null) {
			if (mMainActivity != null) {
				mNotifMgr = (NotificationManager) mMainActivity
						.getSystemService(Context.NOTIFICATION_SERVICE);
			} else {
				Log.e("JNI Error", "JNIMethod must be init!");
				return null;
			}
		}
		return mNotifMgr;
	}

	public static TelephonyManager getTelephonyManager() {
		if (mTeleMgr == null) {
			if (mMainActivity != null) {
				mTeleMgr = (TelephonyManager) mMainActivity
						.getSystemService(Context.TELEPHONY_SERVICE);
			} else {
				Log.e("JNI Error", "JNIMethod must be init!");
				return null;
			}
		}
		return mTeleMgr;
	}

	public static void playVideo(String path) {
		// Stored before posting, so the UI-thread runnable reads whichever path was set most
		// recently at the time it runs.
		mVideoPath = path;
		SZSG.Current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MediaPlayer.OnCompletionListener cBack = new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// After a 100 ms delay, native code is told that playback finished and the
						// game's frame layer is restored as the content view.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								onMediaPlayFinish();
								SZSG.Current.setContentView(SZSG.Current
										.getFrameLayer());
							}
						}, 100);
					}
				};
				mVideoPlayerView = new VideoPlayerView(cBack, SZSG.Current,
						mVideoPath);
				if (mVideoPlayerView != null) {
					SZSG.Current.setContentView(mVideoPlayerView);
				}
			}
		});
	}
	
	public static void stopVideo() {
		if (mVideoPlayerView != null) {
			mVideoPlayerView.stop();
		} else {
			Log.e("error", "mVideoPlayerView not found!");
		}
	}

}
