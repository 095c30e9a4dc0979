/*
 * Starts SZSG under Robolectric before each test and checks the JNIMethod glue it sets up: device
 * id, notices through MessageService, video over the game layer, and a web view on top of it.
 * Calls into native code are observed as entries logged under the tag native.
 */
package com.xd.szsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SZSGTest {
	private SZSG szsg;

	@Before
	public void start() {
		szsg = Robolectric.buildActivity(SZSG.class).setup().get();
	}

	/**
	 * Returns one tag's messages in logging order; other tests import it to read the same log.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private ViewGroup content() {
		return (ViewGroup) szsg.findViewById(android.R.id.content);
	}

	@Test
	public void startsWithGameLayerAndNativeLibrary() {
		// onCreate sets both statics before the game layer is built.
		assertSame(szsg, SZSG.Current);
		assertSame(szsg, JNIMethod.mMainActivity);
		assertSame(szsg.getFrameLayer(), content().getChildAt(0));
		GLSurfaceView gl = (GLSurfaceView) szsg.getFrameLayer().getChildAt(0);
		assertTrue(ReflectionHelpers.getField(gl, "mEGLConfigChooser") instanceof MyConfigChooser);
		JNIMethod.onMediaPlayFinish();
		assertEquals("[onMediaPlayFinish()]", logs("native").toString());
	}

	@Test
	public void deviceIdFallsBackToAndroidIdThenSerial() {
		// Each step changes the inputs so the earlier source no longer wins: the device id, then
		// ANDROID_ID, then Build.SERIAL.
		shadowOf(JNIMethod.getTelephonyManager()).setDeviceId("356938035643809");
		assertEquals("356938035643809", JNIMethod.getUUID());
		shadowOf(JNIMethod.getTelephonyManager()).setDeviceId("000000000000000");
		Settings.Secure.putString(szsg.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("9774d56d682e549c", JNIMethod.getUUID());
		shadowOf(JNIMethod.getTelephonyManager()).setDeviceId(null);
		Settings.Secure.putString(szsg.getContentResolver(), Settings.Secure.ANDROID_ID, "000000000000000");
		assertEquals(Build.SERIAL, JNIMethod.getUUID());
	}

	@Test
	public void nothingBeforeInit() {
		// Clearing the three statics undoes init; both calls should then fail and log the same
		// error under JNI Error, once each.
		JNIMethod.mMainActivity = null;
		JNIMethod.mTeleMgr = null;
		JNIMethod.mNotifMgr = null;
		assertNull(JNIMethod.getUUID());
		assertEquals(false, JNIMethod.cleanNotification());
		assertEquals("[JNIMethod must be init!, JNIMethod must be init!]", logs("JNI Error").toString());
	}

	@Test
	public void notificationIsPostedOnceItsTimeHasPassed() throws InterruptedException {
		int now = (int) (System.currentTimeMillis() / 1000);
		// A notice due one second ago; registering it should start MessageService, whose start
		// intent is replayed to build the service.
		assertTrue(JNIMethod.regNotification(now - 1, "体力已满", 7));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		MessageService service = Robolectric.buildService(MessageService.class, intent).create()
				.startCommand(0, 1).get();
		// Key 3 is added twice, the second message replacing the first; key -1 is also added
		// twice.
		service.addNotif(3, "later", now + 3600);
		service.addNotif(3, "replaced", now + 3600);
		service.addNotif(-1, "own key", now + 3600);
		service.addNotif(-1, "own key too", now + 3600);
		ShadowNotificationManager notifications = shadowOf(JNIMethod.getNotificationManager());
		// Polls up to 50 times at 100 ms, so 5 seconds, for the service's own thread to post the
		// due notice.
		for (int i = 0; i < 50 && notifications.size() == 0; i++) {
			Thread.sleep(100);
		}
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("假冒三国", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("体力已满", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, posted.getSmallIcon().getResId());
		SparseArray<?> pending = ReflectionHelpers.getStaticField(MessageService.class, "mNotifs");
		// Three entries should stay pending after the due notice is posted, with key 3 holding its
		// later message.
		assertEquals(3, pending.size());
		assertEquals("replaced", ReflectionHelpers.getField(pending.get(3), "mMsg"));
		assertTrue(JNIMethod.cleanNotification());
		assertEquals(0, notifications.size());
	}

	@Test
	public void notificationsRegisteredWhileThePollerRunsAreKept() throws InterruptedException {
		int now = (int) (System.currentTimeMillis() / 1000);
		MessageService service = Robolectric.buildService(MessageService.class).create().get();
		for (int i = 0; i < 50; i++) {
			service.addNotif(i, "due", now - 1);
		}
		// The pause lets the poller post the fifty due notices before the same keys are registered
		// again an hour later.
		Thread.sleep(500);
		for (int i = 0; i < 50; i++) {
			service.addNotif(i, "later", now + 3600);
		}
		Thread.sleep(500);
		SparseArray<?> pending = ReflectionHelpers.getStaticField(MessageService.class, "mNotifs");
		// Reads under the MessageService class lock, taken here as guarding mNotifs against the
		// poller thread; all 50 re-registered keys must remain.
		synchronized (MessageService.class) {
			assertEquals(50, pending.size());
			assertEquals(49, pending.keyAt(49));
		}
	}

	@Test
	public void videoEndsOrStopsBackToTheGameLayer() {
		JNIMethod.playVideo("/sdcard/szsg/opening.mp4");
		VideoPlayerView video = (VideoPlayerView) content().getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("/sdcard/szsg/opening.mp4", shadow.getVideoPath());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// Ends the video by calling its completion listener; the return to the game layer is
		// expected only after the main looper runs its posted work.
		shadow.getOnCompletionListener().onCompletion(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("[onMediaPlayFinish()]", logs("native").toString());
		assertSame(szsg.getFrameLayer(), content().getChildAt(0));

		JNIMethod.playVideo("/sdcard/szsg/ending.mp4");
		video = (VideoPlayerView) content().getChildAt(0);
		// VideoPlayerView.stop calls the same completion listener, so a second onMediaPlayFinish
		// and the same return follow.
		JNIMethod.stopVideo();
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, logs("native").size());
		assertSame(szsg.getFrameLayer(), content().getChildAt(0));
	}

	@Test
	public void stopVideoWithoutVideoLogsError() {
		JNIMethod.mVideoPlayerView = null;
		JNIMethod.stopVideo();
		assertEquals("[mVideoPlayerView not found!]", logs("error").toString());
		assertTrue(logs("native").isEmpty());
	}

	@Test
	public void webViewLiesOverTheGameLayerUntilRemoved() {
		WebViewBridge bridge = new WebViewBridge();
		bridge.setLayerWebView("http://notice.example/first.html", 10, 20, 300, 200);
		// A second web view replaces the first, so the frame layer holds the GL view and one web
		// view.
		bridge.setLayerWebView("http://notice.example/news.html", 10, 20, 300, 200);
		assertEquals(2, szsg.getFrameLayer().getChildCount());
		WebView web = (WebView) szsg.getFrameLayer().getChildAt(1);
		assertEquals("http://notice.example/news.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(0, shadowOf(web).getBackgroundColor());
		assertEquals(300, web.getLayoutParams().width);
		assertEquals(200, web.getLayoutParams().height);
		bridge.removeWebView();
		assertEquals(1, szsg.getFrameLayer().getChildCount());
	}
}
