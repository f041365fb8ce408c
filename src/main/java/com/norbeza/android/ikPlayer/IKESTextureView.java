/*
 * Starts a GLESTVThread on the SurfaceTexture once it becomes available and passes it the initial
 * size. Later size changes are forwarded to the thread. When the texture is destroyed, the thread
 * is told to exit and joined for up to one second. The render mode is kept in a field for each new
 * thread, and pause, resume and requestRender reach only a running thread. A renderer must be set
 * first, or no thread starts.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView rendered by its own GL thread (GLESTVThread), started when the view's
 * SurfaceTexture becomes available and ended when it is destroyed.
 */
public class IKESTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private GLESTVThread mGLThread = null;
    private IGLESRenderer mRenderer = null;
    private int mRenderMode = FlutterTextureRenderer.RENDERMODE_CONTINUOUSLY;

    public IKESTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public IKESTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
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
            mGLThread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mRenderer == null) {
            return;
        }
        // Signals any earlier thread to end before it is replaced.
        onDestroy();
        mGLThread = new GLESTVThread(surface, mRenderer);
        mGLThread.setRenderMode(mRenderMode);
        mGLThread.start();
        // If the first pass has already run without a size, this sets requested again, so the size
        // is applied on a later pass even in mode 0.
        mGLThread.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mGLThread != null) {
            mGLThread.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLESTVThread thread = mGLThread;
        onDestroy();
        if (thread != null) {
            try {
                // Gives the thread up to one second to destroy its EGL surface before the texture
                // goes away.
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    /**
     * Nothing to do per frame; the GL thread drives drawing.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
