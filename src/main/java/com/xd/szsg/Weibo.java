package com.xd.szsg;

import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

class Weibo implements IWeiboHandler.Response{
	private final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	public IWeiboShareAPI mWeiboShareAPI = null;
	
	/**
	 * This needs SZSG.Current to exist. handleWeiboResponse checks the activity's intent for a
	 * share result.
	 */
	public Weibo() {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(SZSG.Current, APP_KEY);
		mWeiboShareAPI.handleWeiboResponse(SZSG.Current.getIntent(), this);
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Only a share that was sent (result code 0) is reported; a cancelled or failed one is not.
		if (baseResp.errCode == 0) {
			Toast.makeText(SZSG.Current, "发送完成", Toast.LENGTH_LONG).show();
		}
	}
}
