/*
 * Starts a GLESTVThread on the holder's Surface when the surface is created, passes size changes
 * to it, and stops it when the surface is destroyed. The render mode is kept in a field so each
 * new thread gets it. Pause, resume and requestRender reach only a running thread and are dropped
 * otherwise. A renderer must be set before the surface is created, or no thread starts.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView rendered by its own GL thread (GLESTVThread) while its surface exists.
 */
public class IKESSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private GLESTVThread mGLThread = null;
    private IGLESRenderer mRenderer = null;
    /**
     * Applied to each new thread in surfaceCreated.
     */
    private int mRenderMode = FlutterTextureRenderer.RENDERMODE_CONTINUOUSLY;

    public IKESSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IKESSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderer(IGLESRenderer renderer) {
        mRenderer = renderer;
    }

    /**
     * 0 renders on requestRender, 1 continuously.
     */
    public void setRenderMode(int mode) {
        mRenderMode = mode;
        if (mGLThread != null) {
            mGLThread.setRenderMode(mode);
        }
    }

    public void requestRender() {
        if (mGLThread != null) {
            mGLThread.requestRender();
        }
    }

    public void onPause() {
        if (mGLThread != null) {
            mGLThread.onPause();
        }
    }

    public void onResume() {
        if (mGLThread != null) {
            mGLThread.onResume();
        }
    }

    public void onDestroy() {
        if (mGLThread != null) {
            mGLThread.onDestroy();
            // Cleared so later calls do nothing until a new surface starts another thread.
            mGLThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mRenderer == null) {
            return;
        }
        // Signals any previous thread to end before a new one takes its place.
        onDestroy();
        mGLThread = new GLESTVThread(holder.getSurface(), mRenderer);
        mGLThread.setRenderMode(mRenderMode);
        mGLThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The thread applies the size on its next pass.
        if (mGLThread != null) {
            mGLThread.onSurfaceChanged(width, height);
        }
    }

    /**
     * Waits for the GL thread so it lets go of the surface before it is destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        GLESTVThread t = mGLThread;
        // Signals exit first so the thread's loop breaks and releases EGL; the 1000 ms limit keeps
        // the caller from blocking indefinitely.
        onDestroy();
        if (t != null) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt status that the caught exception cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
