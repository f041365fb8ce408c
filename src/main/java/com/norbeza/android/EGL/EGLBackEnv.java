/*
 * Creates an EGL display, an RGBA8888 GLES 2 context and a pbuffer of the given size, and makes
 * them current on the constructing thread. Any GL work that relies on it must run on that thread.
 * Each failed step is logged, and construction stops early at the first two. destroy unbinds the
 * context and tears down whatever was created.
 */
package com.norbeza.android.EGL;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import com.norbeza.android.Mylog;

/**
 * Off-screen GLES 2 environment: a width x height pbuffer made current on the creating thread,
 * so GL processing (beauty) can run on the camera frame thread.
 */
public class EGLBackEnv {
    /**
     * The fields start at the EGL "none" values, so destroy can tell which objects were created.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private Context mContext;

    public EGLBackEnv(int width, int height) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // On failure the display stays set, but the context and surface remain none.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            Mylog.sendlog("EGLBackEnv init failed " + EGL14.eglGetError());
            return;
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        // Only one matching config is requested; num reports whether any was found.
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, num, 0) || num[0] == 0) {
            Mylog.sendlog("EGLBackEnv no config");
            return;
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // The pbuffer is width x height and is used as both the draw and the read surface.
        surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
            Mylog.sendlog("EGLBackEnv makeCurrent failed " + EGL14.eglGetError());
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void destroy() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context before destroying the surface and context, then terminates the
            // display.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface);
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
        mContext = null;
    }
}
