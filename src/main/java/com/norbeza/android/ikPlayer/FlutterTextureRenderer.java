/*
 * Owns the GL rendering thread for a SurfaceTexture of fixed size and forwards lifecycle and
 * render requests to it. The thread is created only when setmRenderer is called, using the mode
 * set so far. Until then the lifecycle methods and requestRender do nothing.
 */
package com.norbeza.android.ikPlayer;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

/**
 * 基于SurfaceTexture和GLES的渲染类
 */
public class FlutterTextureRenderer implements View.OnTouchListener {

    // 渲染线程
    private GLESTVThread mGLThread = null;
    // 渲染器
    private IGLESRenderer mRenderer = null;
    // 渲染模式
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * Default until setmRendererMode; the thread receives the value set when setmRenderer creates
     * it, and any later change.
     */
    private int mRendererMode = RENDERMODE_CONTINUOUSLY;

    protected SurfaceTexture surfaceTexture;
    protected int width;
    protected int height;

    public FlutterTextureRenderer(SurfaceTexture surfaceTexture, int w, int h) {
        this.surfaceTexture = surfaceTexture;
        width = w;
        height = h;
    }


    // 初始化
    private void init() {
        // The renderer hears the size on the calling thread before any GL thread runs.
        mRenderer.onSurfaceChanged(width, height);
        // An existing thread keeps the renderer it was built with; a second setmRenderer only
        // reports the size again.
        if (mGLThread == null) {
            mGLThread = new GLESTVThread(surfaceTexture, mRenderer);
            mGLThread.setRenderMode(mRendererMode);
            mGLThread.start();
            mGLThread.onSurfaceChanged(width, height);
        } else {
            mGLThread.onSurfaceChanged(width, height);
        }
    }

    // 销毁
    public void onDestroy() {
        if (mGLThread != null) {
            mGLThread.onDestroy();
            // Cleared so that later calls are no-ops and a later setmRenderer builds a new thread.
            mGLThread = null;
        }
    }

    // 暂停
    public void onPause() {
        if (mGLThread != null) {
            mGLThread.onPause();
        }
    }

    // 恢复
    public void onResume() {
        if (mGLThread != null) {
            mGLThread.onResume();
        }
    }

    // 请求渲染
    public void requestRender() {
        // In continuous mode the request is dropped.
        if (mRendererMode != RENDERMODE_WHEN_DIRTY) {
            return;
        }
        if (mGLThread != null) {
            mGLThread.requestRender();
        }
    }

    // 设置渲染器

    public void setmRenderer(IGLESRenderer mRenderer) {
        this.mRenderer = mRenderer;
        init();
    }

    public void setmRendererMode(int mRendererMode) {
        this.mRendererMode = mRendererMode;
        if (mGLThread != null) {
            mGLThread.setRenderMode(mRendererMode);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
