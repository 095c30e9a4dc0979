/*
 * Picks an EGL framebuffer config for the GL surface. The two-argument chooseConfig asks EGL for
 * configs that meet a fixed minimum: ES 2 rendering on a window surface with no transparency. The
 * three-argument overload then ranks them by colour, depth and stencil sizes. The sizes given to
 * the constructor only matter for the lowest rank.
 */
package com.xd.szsg;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class MyConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	private static final String TAG = "MyConfigChooser";
	
	protected int mRedSize;
    protected int mGreenSize;
    protected int mBlueSize;
    protected int mAlphaSize;
    protected int mDepthSize;
    protected int mStencilSize;
    
    /**
     * Single-slot buffer reused by findConfigAttrib for every attribute query.
     */
    private int[] mValue = new int[1];
    
    /*
     * Minimum spec: OpenGL ES 2 renderable, window surface, no transparency.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static int[] mMinimumSpec = {
            EGL10.EGL_RENDERABLE_TYPE,
            EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SURFACE_TYPE,	EGL10.EGL_WINDOW_BIT,
            EGL10.EGL_TRANSPARENT_TYPE,
            EGL10.EGL_NONE,
            EGL10.EGL_NONE
    };

    public MyConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        mRedSize 	= red;
        mGreenSize 	= green;
        mBlueSize 	= blue;
        mAlphaSize 	= alpha;
        mDepthSize 	= depth;
        mStencilSize = stencil;
    }
    
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // Ask for a configuration that supports EGL_OPENGL_ES2_BIT
        EGLConfig[] configs = null;
        int[] num_config = new int[1];
        //Here we test to see if there is OPENGL ES V2 capable of being 
        //implemented on the unit
        egl.eglChooseConfig(display, mMinimumSpec, null, 0, num_config);
        int numConfigs = num_config[0];
        
        if (numConfigs > 0) {
            configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, mMinimumSpec, configs, numConfigs, num_config);
            return chooseConfig(egl, display, configs);
        }
        return null;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display,
            EGLConfig[] configs) {
        EGLConfig bestConfig = null;
        int cbestR = Integer.MAX_VALUE;
        int cbestG = Integer.MAX_VALUE;
        int cbestB = Integer.MAX_VALUE;
        int cbestA = Integer.MAX_VALUE;
        int cbestD = Integer.MAX_VALUE;
        int cbestS = Integer.MAX_VALUE;
        // Tier of the current bestConfig: 10 for exact RGBA8888 with depth 24 and stencil 8, then
        // 9, 8 and 7 for weaker stencil-bearing configs, and 6 for the stencil-less fallback. Each
        // branch needs best below its own tier, so the first match in a tier stays and only a
        // higher tier replaces it. Example: with configs (5,6,5,0,16,0), (8,8,8,8,24,0),
        // (8,8,8,8,16,8) and request 5,6,5,0,16,0, the first takes tier 6, the second is skipped,
        // and the third wins at tier 8.
        int best = 0;
        int r, g, b, a, d, s;
        r = 0; g = 0;b = 0;a = 0;d = 0; s = 0;
        int its = 0;
        for (EGLConfig config : configs) {
            r = findConfigAttrib(egl, display, config,
                    EGL10.EGL_RED_SIZE, 0);
            g = findConfigAttrib(egl, display, config,
                    EGL10.EGL_GREEN_SIZE, 0);
            b = findConfigAttrib(egl, display, config,
                    EGL10.EGL_BLUE_SIZE, 0);
            a = findConfigAttrib(egl, display, config,
                    EGL10.EGL_ALPHA_SIZE, 0);
            d = findConfigAttrib(egl, display, config,
                    EGL10.EGL_DEPTH_SIZE, 0);
            s = findConfigAttrib(egl, display, config,
                    EGL10.EGL_STENCIL_SIZE, 0);
            
            
            // Exact match: RGBA8888, 24-bit depth, 8-bit stencil
            if ((best < 10) && (r == 8) && (g == 8) && (b == 8) && (a == 8) && (d == 24) && (s == 8)) {
                bestConfig = config;
                best = 10;
            }
            
            // Configs with a stencil buffer, ranked by colour and depth
            else if (s > 0){
            	if ((best < 9) && (r == 8) && (g == 8) && (b == 8) && (a == 8) && (d == 24)) {
                    bestConfig = config;
                    best = 9;
            	}
                else if ((best < 8) && (r == 8) && (g == 8) && (b == 8) && (a == 8) && (d > 8)) {
                    bestConfig = config;
                    best = 8;
                }
                else if ((best < 7) && (r >= 5) && (g >= 5) && (b >= 5) && (a >= 2) ) {
                    bestConfig = config;
                    best = 7;
            	}
            	
            }
            // Otherwise the smallest config that still meets the requested sizes
            else if (
                  (best < 6) && (
                  (r <= cbestR) &&
                  (g <= cbestG) &&
                  (b <= cbestB) &&
                  (a <= cbestA) &&
                  (d <= cbestD) &&
                  (s <= cbestS) &&
                  (r >= mRedSize) &&
                  (g >= mGreenSize) &&
                  (b >= mBlueSize)&&
                  (a >= mAlphaSize) &&
                  (d >= mDepthSize) &&
                  (s >= mStencilSize) 
                  	)
                  ) {
            	cbestR = r; cbestG = g; cbestB = b;
            	cbestA = a; cbestD = d; cbestS = s;
                bestConfig = config;
                best = 6;
            }
            
            // Logs each candidate with its index, whether or not it was chosen.
            Log.d("GPU", String.format("GPU support PixelFormat mode :: (%d) config = %s, r = %d, g = %d, b = %d, a = %d, d = %d, s= %d",
		             		its,		
		             		config.toString(),		
		             		r, g, b, a, d, s));	
            its++;
        }

        Log.d("GPU", String.format("GPU PixelFormat mode :: r = %d, g = %d, b = %d, a = %d, d = %d, s= %d",
        		r, g, b, a, d, s));
        
        // Null when no config reaches any tier.
        return bestConfig;
    }

    private int findConfigAttrib(EGL10 egl, EGLDisplay display,
            EGLConfig config, int attribute, int defaultValue) 
    {

        // Falls back to defaultValue when EGL cannot report the attribute; every call here passes
        // 0, so an unreadable size counts as no bits.
        if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
            return mValue[0];
        }
        return defaultValue;
    }

}
