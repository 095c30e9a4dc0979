/* Stand-in for the Sina Weibo share SDK, which no registry serves: called members only (see README). */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

/**
 * The client is the installed package com.sina.weibo; the API level it supports is its versionCode.
 * A request starts an activity of that package carrying the message; a result comes back in the
 * extras of the intent that started the sharing app.
 */
public class WeiboShareSDK {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	public static final String EXTRA_APP_KEY = "appKey";
	public static final String EXTRA_TRANSACTION = "transaction";
	public static final String EXTRA_IMAGE = "image";
	public static final String EXTRA_ERR_CODE = "errCode";
	/** The oldest client API that takes a share request. */
	public static final int MIN_SUPPORT_API = 10000;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareAPI(context, appKey);
	}

	private static class ShareAPI implements IWeiboShareAPI {
		private final Context mContext;
		private final String mAppKey;

		ShareAPI(Context context, String appKey) {
			mContext = context;
			mAppKey = appKey;
		}

		public boolean checkEnvironment(boolean showDownloadDialog) {
			return getWeiboAppSupportAPI() >= 0;
		}

		public boolean registerApp() {
			return checkEnvironment(false);
		}

		public boolean isWeiboAppSupportAPI() {
			return getWeiboAppSupportAPI() >= MIN_SUPPORT_API;
		}

		public int getWeiboAppSupportAPI() {
			try {
				return mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return -1;
			}
		}

		public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
			return send(request.transaction, request.multiMessage.textObject, request.multiMessage.mediaObject);
		}

		public boolean sendRequest(SendMessageToWeiboRequest request) {
			return send(request.transaction, null, request.message.mediaObject);
		}

		private boolean send(String transaction, TextObject text, ImageObject image) {
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE)
					.putExtra(EXTRA_APP_KEY, mAppKey).putExtra(EXTRA_TRANSACTION, transaction);
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text.text);
			}
			if (image != null) {
				intent.putExtra(EXTRA_IMAGE, image.imageData);
			}
			mContext.startActivity(intent);
			return true;
		}

		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			handler.onResponse(response);
			return true;
		}
	}
}
