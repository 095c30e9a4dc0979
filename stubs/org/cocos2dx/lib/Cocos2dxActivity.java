/*
 * Stand-in for cocos2d-x's Java layer (org.cocos2dx.lib), which is not rebuilt here: only what this
 * project calls. It holds the frame layout and the GL surface view in it; no renderer is set, so
 * no GL thread runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	protected FrameLayout mFrameLayout;
	protected GLSurfaceView mGLSurfaceView;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mFrameLayout = new FrameLayout(this);
		mGLSurfaceView = onCreateView();
		mFrameLayout.addView(mGLSurfaceView);
		setContentView(mFrameLayout);
	}

	public GLSurfaceView onCreateView() {
		return new GLSurfaceView(this);
	}
}
