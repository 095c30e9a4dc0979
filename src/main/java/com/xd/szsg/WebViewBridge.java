package com.xd.szsg;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewBridge {
	private String mUrl;
	private WebView 	mView;
	/**
	 * This runs on the UI thread. Any earlier view is detached, destroyed and replaced by a new one,
	 * so each bridge shows at most one web view.
	 */
	public void setLayerWebView(String url, int left, int top,
			int width, int height) {
		mUrl = url;
		SZSG.Current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mView != null) {
					if(mView.getParent() != null) {
						((ViewGroup) mView.getParent()).removeView(mView);
					}
					mView.destroy();
				}
				SZSG.Current.getResources().getDisplayMetrics();
				mView = new WebView(SZSG.Current);
				mView.getSettings().setJavaScriptEnabled(true);
				mView.loadUrl(mUrl);
				// Colour 0 is fully transparent, so the game layer shows through.
				mView.setBackgroundColor(0);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
				lp.setMargins(left, top, left + width, top + height);
				SZSG.Current.getFrameLayer().addView(mView, lp);
			}
		});
	}
	
	/**
	 * This detaches the view but keeps the reference. Calling it with no view attached does
	 * nothing.
	 */
	public void removeWebView() {
		SZSG.Current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mView != null) {
					if(mView.getParent() != null) {
						((ViewGroup) mView.getParent()).removeView(mView);
					}
				}
			}
		});
	}
	
}
