/*
 * Checks the static JMSGNative hooks against the PlatformDelegate that SZSG installs in onCreate.
 * Each hook should reach the delegate, whose answer comes back as a native result logged under the
 * tag native. With no delegate, calls should leave no log.
 */
package com.xd.szsg;

import static com.xd.szsg.SZSGTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JMSGNativeTest {
	@Before
	public void start() {
		Robolectric.buildActivity(SZSG.class).setup();
	}

	@Test
	public void hooksReachTheDelegateAndAnswerNativeCode() {
		JMSGNative.initCenter();
		JMSGNative.login();
		JMSGNative.accountSwitch();
		JMSGNative.showCenterPage();
		JMSGNative.logout();
		JMSGNative.purchaseProduct("stone60", 6, 3, "u1001", 12, "60元宝", "刘备", 0);
		JMSGNative.showUpdateMessage(1, "1.02", "新版本", "http://download.example/game/");
		JMSGNative.onServerCharacterFinish(3, "r88", "桃园", "刘备", 12, 1);
		// The log keeps call order, so its eight entries must match the eight calls above one for
		// one; the purchase detail is the product id plus " unpaid".
		assertEquals("[onResult(0, initCenter, null), onResult(1, login, no account platform), "
				+ "onResult(1, accountSwitch, no account platform), "
				+ "onResult(1, showCenterPage, no account platform), onResult(0, logout, null), "
				+ "onResult(1, purchaseProduct, stone60 unpaid), onResult(0, showUpdateMessage, 1.02), "
				+ "onResult(0, onServerCharacterFinish, r88)]", logs("native").toString());
		assertEquals("1.01", JMSGNative.getAppVersion());
	}

	@Test
	public void withoutDelegateCallsAreDropped() {
		JMSGNative.setDelegate(null);
		JMSGNative.login();
		JMSGNative.purchaseProduct("stone60", 6, 3, "u1001", 12, "60元宝", "刘备", 0);
		assertTrue(logs("native").isEmpty());
		// With no delegate, getAppVersion is expected to give "1.0.0" instead of the package's
		// "1.01".
		assertEquals("1.0.0", JMSGNative.getAppVersion());
	}
}
