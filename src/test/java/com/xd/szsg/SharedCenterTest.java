/*
 * Checks SharedCenter's sharing to Weibo and Weixin from outside: which intent a share starts,
 * chosen by which client package is installed and at what version. It also checks the toasts shown
 * when no client takes it. The Weibo SDK here reads the installed com.sina.weibo versionCode as
 * its API level.
 */
package com.xd.szsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharedCenterTest {
	private static final String BODY = "小伙伴一起来玩假冒三国http://download.example/game/ios/1.01/index.html";
	private SZSG szsg;

	private void start(Intent intent) {
		szsg = Robolectric.buildActivity(SZSG.class, intent).setup().get();
	}

	private void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(szsg.getPackageManager()).installPackage(info);
	}

	private Intent sent() {
		return shadowOf(szsg).getNextStartedActivity();
	}

	@Test
	public void weiboSharesTextAndPictureOrPictureOnlyByClientApi() {
		start(null);
		// Without a registered Weibo API, sharing is refused; registerApp creates it.
		SharedCenter.mWeibo = null;
		assertFalse(SharedCenter.sharedToSinaWeibo());
		assertTrue(SharedCenter.registerApp());
		// Reports true with no Weibo client installed, yet starts nothing.
		assertTrue(SharedCenter.sharedToSinaWeibo());
		assertNull(sent());

		install(WeiboShareSDK.WEIBO_PACKAGE, 10351);
		// At version 10351 the share carries text and picture; at 10350, below, only the picture.
		assertTrue(SharedCenter.sharedToSinaWeibo());
		Intent intent = sent();
		assertEquals(WeiboShareSDK.WEIBO_PACKAGE, intent.getPackage());
		assertEquals(BODY, intent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(intent.getByteArrayExtra(WeiboShareSDK.EXTRA_IMAGE));

		install(WeiboShareSDK.WEIBO_PACKAGE, 10350);
		SharedCenter.sharedToSinaWeibo();
		intent = sent();
		assertNull(intent.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(intent.getByteArrayExtra(WeiboShareSDK.EXTRA_IMAGE));

		install(WeiboShareSDK.WEIBO_PACKAGE, 9000);
		// 9000 is below the stub's MIN_SUPPORT_API of 10000, so nothing is sent and a toast shows.
		SharedCenter.sharedToSinaWeibo();
		assertNull(sent());
		assertEquals("您的微博客户端版本过低！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weiboResultShowsToast() {
		// The result arrives as an errCode extra on the starting intent; registerApp reads it, and
		// 0 shows the completion toast.
		start(new Intent().putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 0));
		SharedCenter.registerApp();
		assertEquals("发送完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weixinSendsThePageToChatOrTimeline() {
		start(null);
		install("com.tencent.mm", 2000);
		assertTrue(SharedCenter.sharedToWeixin());
		Intent intent = sent();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		assertEquals("http://download.example/game/ios/1.01/index.html",
				intent.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals("假冒三国", intent.getStringExtra("_wxobject_title"));
		assertEquals(BODY, intent.getStringExtra("_wxobject_description"));
		assertNotNull(intent.getByteArrayExtra("_wxobject_thumbdata"));
		// Scene 0 sends to a chat; sharedToPengyouquan uses scene 1.
		assertEquals(0, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertTrue(SharedCenter.sharedToPengyouquan());
		assertEquals(1, sent().getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
	}

	@Test
	public void weixinMissingShowsToast() {
		start(null);
		// Without com.tencent.mm the call still reports true but only shows a toast.
		assertTrue(SharedCenter.sharedToWeixin());
		assertNull(sent());
		assertEquals("您未安装微信！", ShadowToast.getTextOfLatestToast());
	}
}
