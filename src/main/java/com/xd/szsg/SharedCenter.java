/*
 * Shares a fixed game message to a WeChat chat, the WeChat timeline, or Sina Weibo. The text,
 * link, title and picture come from static fields, and the picture is read from the app's assets
 * on each share. Weibo sharing needs registerApp to have created the Weibo wrapper first. WeChat
 * needs no separate setup, because sendWeixinMsg creates and registers its API object on each
 * share.
 */
package com.xd.szsg;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SharedCenter {
	private static String mWeixinFailMsg = "您未安装微信！";
	private static String mWeiboFailMsg = "您的微博客户端版本过低！";
	private static String mMsgTitle = "假冒三国";
	private static String mMsgUrl = "http://download.example/game/ios/1.01/index.html";
	/**
	 * Java's textual initialisation order requires mMsgUrl to be declared above this line.
	 */
	private static String mMsgBody = "小伙伴一起来玩假冒三国" + mMsgUrl;
	/**
	 * Path relative to the assets folder, opened by getBitmap.
	 */
	private static String mBitmapPath = "image/other/jmsgipad450 300_3.jpg";
	private static String mWeixinAppId = "YOUR_WEIXIN_APP_ID";
	
	public static Weibo mWeibo = null;

	/**
	 * Any failure to open or decode the asset is logged and null is returned; no exception reaches
	 * the caller.
	 */
	private static Bitmap getBitmap() {
		Bitmap bitmap = null;
		try {
			AssetManager asmgr = SZSG.Current.getAssets();
			InputStream istr = asmgr.open(mBitmapPath);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (Exception e) {
			Log.e("SharedCenter Error", e.getMessage());
		}
		return bitmap;
	}
	
	/**
	 * Encodes as PNG, which is lossless, so the quality value 100 has no effect. When needRecycle
	 * is true, the source bitmap is recycled after encoding and must not be used again.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	    if (needRecycle) {
	        bmp.recycle();
	    }
	    
	    byte[] result = output.toByteArray();
	    try {
	        output.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return result;
	}
	
	/**
	 * This shares the game's page to a WeChat chat, or to the timeline. WeChat takes a thumbnail of
	 * 64 KiB at most, so the picture is scaled down first.
	 */
	private static void sendWeixinMsg(boolean isTimeline) {
		IWXAPI api = WXAPIFactory.createWXAPI(SZSG.Current, mWeixinAppId, false);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(SZSG.Current, mWeixinFailMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		api.registerApp(mWeixinAppId);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mMsgUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mMsgTitle;
		msg.description = mMsgBody;
		// The scaled 120×80 copy is passed with needRecycle true, so it is freed right after
		// encoding.
		msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(getBitmap(), 120, 80, true), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// true posts to the timeline and false to a single chat; each of the two public share
		// methods passes one fixed value.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	public static boolean registerApp() {
		mWeibo = new Weibo();
		return true;
	}

	/**
	 * Returns false only when registerApp has not produced a Weibo API. Past that check it returns
	 * true whether or not anything is sent, including when checkEnvironment fails.
	 */
	public static boolean sharedToSinaWeibo() {
		if(mWeibo == null || mWeibo.mWeiboShareAPI == null) {
			return false;
		}
		
		if(mWeibo.mWeiboShareAPI.checkEnvironment(true)){
			mWeibo.mWeiboShareAPI.registerApp();
			if(mWeibo.mWeiboShareAPI.isWeiboAppSupportAPI()){
				TextObject textObject = new TextObject();
				textObject.text = mMsgBody;
				ImageObject imageObject = new ImageObject();
				imageObject.setImageObject(getBitmap());
				// Clients reporting a support level of 10351 or higher get a multi message with
				// text and image; older ones get a single message carrying only the image.
				if(mWeibo.mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351 ){
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					weiboMessage.textObject = textObject;
					weiboMessage.mediaObject = imageObject;
					// 2. 初始化从第三方到微博的消息请求
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					// 用transaction唯一标识一个请求
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					// 3. 发送请求消息到微博，唤起微博分享界面
					mWeibo.mWeiboShareAPI.sendRequest(request);
				}
				else{
					WeiboMessage weiboMessage = new WeiboMessage();
					weiboMessage.mediaObject = imageObject;
					// 2. 初始化从第三方到微博的消息请求
					SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
					// 用transaction唯一标识一个请求
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.message = weiboMessage;

					// 3. 发送请求消息到微博，唤起微博分享界面
					mWeibo.mWeiboShareAPI.sendRequest(request);
				}
			}
			else{
				Toast.makeText(SZSG.Current, mWeiboFailMsg, Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	public static boolean sharedToWeixin() {
		sendWeixinMsg(false);
		return true;
	}

	public static boolean sharedToPengyouquan() {
		sendWeixinMsg(true);
		return true;
	}
}
