package com.norbeza.android.ikPlayer;

/**
 * Renderer driven by a GL thread; onSurfaceCreated, onDrawFrame and the GL work of
 * onSurfaceChanged run on that thread with its context current.
 */
public interface IGLESRenderer {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onDrawFrame();

    void onPause();

    void onResume();

    void onDestroy();
}
