/*
 * Reads the EGL config chooser off SZSG's GL view and feeds it a fake EGL10 whose configs have
 * fixed sizes. The assertions pin down which offered config is returned, whatever order they come
 * in. They also require null when none meets the requested 5-6-5 colour and 16-bit depth.
 */
package com.xd.szsg;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.opengl.GLSurfaceView;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyConfigChooserTest {
	/**
	 * A display offering configs of the given r, g, b, a, depth and stencil sizes, in this order. It
	 * implements EGL10 itself: the real EGLImpl needs native code that is not there.
	 */
	static class FakeEgl implements EGL10 {
		/**
		 * Column order of each sizes row: {5, 6, 5, 0, 16, 0} is red 5, green 6, blue 5, alpha 0,
		 * depth 16, stencil 0.
		 */
		static final int[] ATTRIBS = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
				EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE};
		final int[][] sizes;
		final EGLConfig[] configs;

		FakeEgl(int[]... sizes) {
			this.sizes = sizes;
			configs = new EGLConfig[sizes.length];
			for (int i = 0; i < sizes.length; i++) {
				// Configs are empty objects told apart only by identity, which indexOf and
				// assertSame rely on.
				configs[i] = new EGLConfig() {};
			}
		}

		@Override
		public boolean eglChooseConfig(EGLDisplay display, int[] spec, EGLConfig[] out, int size, int[] num) {
			// The spec is ignored and every config is offered; the count is set even when out is
			// null, serving a first call that only asks how many there are.
			num[0] = configs.length;
			if (out != null) {
				System.arraycopy(configs, 0, out, 0, size);
			}
			return true;
		}

		@Override
		public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
			// The config's index picks its row; an attribute outside ATTRIBS leaves value as the
			// caller set it.
			int c = Arrays.asList(configs).indexOf(config);
			for (int i = 0; i < ATTRIBS.length; i++) {
				if (ATTRIBS[i] == attribute) {
					value[0] = sizes[c][i];
				}
			}
			return true;
		}

		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object o) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int w) { return null; }
		public EGLDisplay eglGetDisplay(Object o) { return null; }
		public int eglGetError() { return 0; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface r, EGLSurface w, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int k, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int k) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int k, int[] v) { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglWaitNative(int e, Object o) { return false; }
	}

	private GLSurfaceView.EGLConfigChooser chooser;

	@Before
	public void start() {
		SZSG szsg = Robolectric.buildActivity(SZSG.class).setup().get();
		// The GL view is child 0 of the frame layer; GLSurfaceView has no getter for its chooser,
		// so the private field is read.
		chooser = ReflectionHelpers.getField(szsg.getFrameLayer().getChildAt(0), "mEGLConfigChooser");
	}

	private EGLConfig choose(FakeEgl egl) {
		return chooser.chooseConfig(egl, new EGLDisplay() {});
	}

	@Test
	public void exactMatchThenStencilTiersWinWhereverTheyStand() {
		int[] tier7 = {5, 6, 5, 4, 0, 8};
		int[] tier8 = {8, 8, 8, 8, 16, 8};
		int[] tier9 = {8, 8, 8, 8, 24, 4};
		FakeEgl egl = new FakeEgl(tier9, new int[] {8, 8, 8, 8, 24, 8}, tier8);
		// Depth 24 with stencil 8 beats tier9 and tier8. Below, tier9 beats tier8, tier7 and the
		// requested 5-6-5/16 config in any position, and tier7 beats the requested config.
		assertSame(egl.configs[1], choose(egl));
		egl = new FakeEgl(new int[] {5, 6, 5, 0, 16, 0}, tier7, tier8, tier9);
		assertSame(egl.configs[3], choose(egl));
		egl = new FakeEgl(tier9, tier8, tier7);
		assertSame(egl.configs[0], choose(egl));
		egl = new FakeEgl(new int[] {5, 6, 5, 0, 16, 0}, tier7);
		assertSame(egl.configs[1], choose(egl));
	}

	@Test
	public void otherwiseSmallestConfigMeetingTheSizes() {
		FakeEgl egl = new FakeEgl(new int[] {4, 4, 4, 0, 16, 0}, new int[] {5, 6, 5, 0, 16, 0},
				new int[] {8, 8, 8, 8, 24, 0});
		// The 4-4-4 config is short of red 5 and green 6; the 5-6-5 one is chosen over 8-8-8-8/24,
		// which also meets every size.
		assertSame(egl.configs[1], choose(egl));
	}

	@Test
	public void nullWhenNothingQualifies() {
		// No configs gives null, as do configs each short of one size: red 4, depth 8 below 16,
		// and green 5 below 6 despite stencil 8.
		assertNull(choose(new FakeEgl()));
		assertNull(choose(new FakeEgl(new int[] {4, 4, 4, 0, 16, 0}, new int[] {5, 6, 5, 0, 8, 0},
				new int[] {5, 5, 5, 1, 24, 8})));
	}
}
