/* Stand-in for the Sina Weibo share SDK, which no registry serves: called members only (see README). */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
}
