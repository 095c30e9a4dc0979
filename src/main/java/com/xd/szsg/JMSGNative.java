/*
 * Static bridge between native game code and a Java delegate: native code calls the static
 * methods, and each one forwards to the delegate installed by setDelegate. Results flow back
 * through onResultDelegate into the native onResult. Until a delegate is set, every forwarding
 * call except getAppVersion does nothing, so calls made before setDelegate are dropped rather than
 * queued.
 */
package com.xd.szsg;

public class JMSGNative{
	static IJmsgNativeDelegate nativeDelegate;
	
	static native void onResult(int resultCode, String resultMsg, String resultData);
	/**
	 * Entry point for delegate implementations to hand a result code, message and data string back
	 * to native code.
	 */
	public static void onResultDelegate(int resultCode, String resultMsg,
			String resultData)
			{
			onResult(resultCode, resultMsg, resultData);
			}
	public static void setDelegate(IJmsgNativeDelegate delegate){
		nativeDelegate = delegate;
	}
	
	public static void initCenter() {
		if(nativeDelegate != null) {
			nativeDelegate.initCenter();
		}
	}

	public static void login() {
		if(nativeDelegate != null) {
			nativeDelegate.login();
		}
	}
	
	public static void accountSwitch() {
		if(nativeDelegate != null) {
			nativeDelegate.accountSwitch();
		}
	}
	
	public static void showCenterPage() {
		if(nativeDelegate != null) {
			nativeDelegate.showCenterPage();
		}
	}
	
	public static void logout() {
		if(nativeDelegate != null) {
			nativeDelegate.logout();
		}
	}
	
	public static void purchaseProduct(String pIdenty, int priceCount, int serverId,
			String userId, int userLevel, String productName, String UserName,
			int stoneBalance) {
		if(nativeDelegate != null) {
			nativeDelegate.purchaseProduct(pIdenty, priceCount, serverId, userId, userLevel, productName, UserName, stoneBalance);
		}
	}
	
	public static void showUpdateMessage(int needForce, String remoteVersion,
			String remoteVersionInfo, String appUrl) {
		if(nativeDelegate != null) {
			nativeDelegate.showUpdateMessage(needForce, remoteVersion, remoteVersionInfo, appUrl);
		}
	}
	
	public static String getAppVersion() {
		if(nativeDelegate != null) {
			return nativeDelegate.getAppVersion();
		}
		else{ 
			return "1.0.0"; 
		}
	}
	
	public static void onServerCharacterFinish(int serverId, String roleId,
			String serverName, String roleName, int roleLevel, int dataType) {
		if(nativeDelegate != null) {
			nativeDelegate.onServerCharacterFinish(serverId, roleId, serverName, roleName, roleLevel, dataType);
		}
	}
		
}
