/*
 * Stand-in for the account and payment platform's adapter behind IJmsgNativeDelegate: sign-in and
 * billing are not rebuilt here. No account signs in and every purchase answers unpaid; each call
 * answers the game through JMSGNative.onResultDelegate.
 */
package com.xd.szsg;

import android.content.Context;
import android.content.pm.PackageManager;

public class PlatformDelegate extends IJmsgNativeDelegate {
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = 1;
	private final Context mContext;

	public PlatformDelegate(Context context) {
		mContext = context;
	}

	@Override
	public void initCenter() {
		JMSGNative.onResultDelegate(RESULT_OK, "initCenter", null);
	}

	@Override
	public void login() {
		JMSGNative.onResultDelegate(RESULT_FAILED, "login", "no account platform");
	}

	@Override
	public void accountSwitch() {
		JMSGNative.onResultDelegate(RESULT_FAILED, "accountSwitch", "no account platform");
	}

	@Override
	public void showCenterPage() {
		JMSGNative.onResultDelegate(RESULT_FAILED, "showCenterPage", "no account platform");
	}

	@Override
	public void logout() {
		JMSGNative.onResultDelegate(RESULT_OK, "logout", null);
	}

	@Override
	public void purchaseProduct(String pIdenty, int priceCount, int serverId, String userId,
			int userLevel, String productName, String UserName, int stoneBalance) {
		JMSGNative.onResultDelegate(RESULT_FAILED, "purchaseProduct", pIdenty + " unpaid");
	}

	@Override
	public void showUpdateMessage(int needForce, String remoteVersion, String remoteVersionInfo,
			String appUrl) {
		JMSGNative.onResultDelegate(RESULT_OK, "showUpdateMessage", remoteVersion);
	}

	@Override
	public String getAppVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onServerCharacterFinish(int serverId, String roleId, String serverName,
			String roleName, int roleLevel, int dataType) {
		JMSGNative.onResultDelegate(RESULT_OK, "onServerCharacterFinish", roleId);
	}
}
