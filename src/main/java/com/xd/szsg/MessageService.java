/*
 * Queues scheduled notifications and posts them when due. onStartCommand turns each request's
 * extras into a DelayNotification in a map keyed by id. A thread started in onCreate wakes every
 * 300 ms and, holding the class lock it shares with addNotif, fires and removes each entry whose
 * time has passed.
 */
package com.xd.szsg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

public class MessageService extends Service {
	private Boolean isRunning = true;
	private static SparseArray<DelayNotification> mNotifs;
	private static int mNotifGid = 0xffffff;

	@Override
	public IBinder onBind(Intent it) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Missing extras default to id -1, meaning auto-assign, and to time 0, which is already
		// past and so fires on the next poll.
		int id = intent.getIntExtra("id", -1);
		String msg = intent.getStringExtra("msg");
		int time = intent.getIntExtra("time", 0);
		addNotif(id, msg, time);
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		mNotifs = new SparseArray<DelayNotification>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					synchronized (MessageService.class) {
						for (int i = 0; i < mNotifs.size(); i++) {
							int key = mNotifs.keyAt(i);
							DelayNotification d = mNotifs.get(key);
							if (d != null) {
								if (d.getTime() <= System.currentTimeMillis()) {
									d.doNotify();
									mNotifs.remove(key);
								}
							}
						}
					}
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		System.exit(0);
	}

	public void addNotif(int id, String msg, int time) {
		synchronized (MessageService.class) {
			if (id != -1) {
				DelayNotification d = mNotifs.get(id);
				if (d != null) {
					mNotifs.remove(id);
				}
				mNotifs.put(id, new DelayNotification(time, msg));
			} else {
				// Auto-assigned ids start at 0xffffff and increase by one per request.
				mNotifs.put(mNotifGid++, new DelayNotification(time, msg));
			}
		}
	}
}
