/*
 * Abstract set of platform-account, payment, update and role-reporting operations that JMSGNative
 * forwards native calls to. A concrete subclass is installed with JMSGNative.setDelegate.
 */
package com.xd.szsg;

public abstract class IJmsgNativeDelegate {
	//初始化
    public abstract void initCenter();
    
    //登录接口
    public abstract void login();
    
    //切换账号
    public abstract void accountSwitch();
    
    //显示个人中心界面
    public abstract void showCenterPage();
    
    //注销
    public abstract void logout();
    
    //充值接口
    public abstract void purchaseProduct(String pIdenty,
    		int priceCount,
    		int serverId,
    		String userId,
    		int userLevel,
    		String productName,
    		String UserName,
    		int stoneBalance);
    
    //version management
    public abstract void showUpdateMessage(int needForce,
    		String remoteVersion,
    		String remoteVersionInfo,
    		String appUrl);
    
    /**
     * JMSGNative returns this value as is, and supplies its own default only when no delegate is
     * set.
     */
    public abstract String getAppVersion();
    
    //game uploading basic character info
    public abstract void onServerCharacterFinish(int serverId,
    		String roleId,
    		String serverName,
    		String roleName,
    		int roleLevel,
    		int dataType);
}
