package com.xd.szsg;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * This is the game's activity and the program's start. It loads the game's native library, sets
 * up the static glue and the account delegate before the game layer is built, and gives the GL
 * view its config chooser.
 */
public class SZSG extends Cocos2dxActivity {
	public static SZSG Current = null;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Current = this;
		JNIMethod.init(this);
		JMSGNative.setDelegate(new PlatformDelegate(this));
		// These run before super.onCreate, which builds the game layer, so JNIMethod and the
		// delegate are ready before the first frame.
		super.onCreate(savedInstanceState);
	}

	@Override
	public GLSurfaceView onCreateView() {
		GLSurfaceView view = super.onCreateView();
		// Asks for red 5, green 6, blue 5, alpha 0, depth 16 and stencil 0.
		view.setEGLConfigChooser(new MyConfigChooser(5, 6, 5, 0, 16, 0));
		return view;
	}

	public FrameLayout getFrameLayer() {
		return mFrameLayout;
	}
}
