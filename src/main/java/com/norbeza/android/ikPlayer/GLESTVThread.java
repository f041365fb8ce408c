/*
 * Owns an EGL display, context and window surface that are created and released on this thread
 * alone; other threads only change the flags guarded by lock, and notifyAll wakes the loop. Each
 * pass waits while paused or, in mode 0, until a render is requested. It then copies and clears
 * the request and size flags under the lock, and outside it calls renderer.onSurfaceChanged when
 * the size changed, then onDrawFrame, then swaps buffers. In mode 1 it sleeps 16 ms between
 * frames, roughly 60 a second. Setting exit breaks the loop, and EGL is torn down on the way out.
 */
package com.norbeza.android.ikPlayer;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import com.norbeza.android.Mylog;

/**
 * GL thread: an EGL14 (GLES 2) context on a window (SurfaceTexture, Surface or SurfaceHolder)
 * that calls the renderer when a render is requested (mode 0) or continuously (mode 1).
 */
public class GLESTVThread extends Thread {
    private final Object lock = new Object();
    private final Object window;
    private final IGLESRenderer renderer;
    private int renderMode = 1;
    private int width = 0, height = 0;
    /**
     * requested starts true so the first pass draws even in mode 0.
     */
    private boolean sizeChanged = false, requested = true, paused = false, exit = false;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public GLESTVThread(Object window, IGLESRenderer renderer) {
        super("GLESTVThread");
        this.window = window;
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        synchronized (lock) {
            renderMode = mode;
            lock.notifyAll();
        }
    }

    public void onSurfaceChanged(int w, int h) {
        synchronized (lock) {
            width = w;
            height = h;
            sizeChanged = true;
            requested = true;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            requested = true;
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            // No notify is needed: the loop reads paused on its next pass and then waits.
            paused = true;
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            // Forces one frame on resume so mode 0 refreshes without a separate requestRender.
            requested = true;
            lock.notifyAll();
        }
    }

    /**
     * Ends the thread; the EGL objects are released on it.
     */
    public void onDestroy() {
        synchronized (lock) {
            exit = true;
            lock.notifyAll();
        }
    }

    private boolean initEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the major version to index 0 and the minor version to index 1.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            return false;
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        // Asks for a single RGBA8888 config that supports GLES 2; a failed call or zero matches
        // aborts initialization.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, num, 0) || num[0] == 0) {
            return false;
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
        // Succeeds only when a window surface exists and is made current on this thread, which
        // every GL call of the renderer relies on.
        return surface != EGL14.EGL_NO_SURFACE && EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void releaseEgl() {
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds first so the surface and context are no longer current when they are
            // destroyed.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface);
            if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
        // Reset so a second call does nothing.
        display = EGL14.EGL_NO_DISPLAY;
    }

    @Override
    public void run() {
        if (!initEgl()) {
            Mylog.sendlog("GLESTVThread egl init failed " + EGL14.eglGetError());
            // Also releases whatever initEgl obtained before it failed, such as a display that was
            // initialized when no config matched.
            releaseEgl();
            return;
        }
        // Called once, with the context current, before any frame.
        renderer.onSurfaceCreated();
        try {
            while (true) {
                int w, h;
                boolean changed;
                synchronized (lock) {
                    // Waits while paused, or in mode 0 with no request; exit overrides both, so
                    // onDestroy always ends the wait.
                    while (!exit && (paused || (renderMode == 0 && !requested))) {
                        lock.wait();
                    }
                    if (exit) {
                        break;
                    }
                    // A request or resize that arrives during the draw sets the flags again and
                    // causes another pass.
                    requested = false;
                    changed = sizeChanged;
                    sizeChanged = false;
                    w = width;
                    h = height;
                }
                if (changed) {
                    renderer.onSurfaceChanged(w, h);
                }
                // Runs outside the lock so requestRender and the other callers never block on a
                // frame.
                renderer.onDrawFrame();
                EGL14.eglSwapBuffers(display, surface);
                if (renderMode == 1) {
                    Thread.sleep(16);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait or the sleep ends the loop as exit does, and releaseEgl
            // still runs below.
            Mylog.sendlog("GLESTVThread interrupted");
        }
        releaseEgl();
    }
}
