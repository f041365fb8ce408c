/*
 * Keeps every display setting in a field under the object's monitor. A setting is forwarded at
 * once to a live helper and replayed onto a new one, so setters may be called before or after the
 * surface exists. The setters are synchronized, while the feed, zoom and move calls only copy the
 * volatile helper reference and never take the lock. onDrawFrame checks the pending size and the
 * pause flag under the lock but draws outside it, so a setter never waits for a frame to finish
 * drawing.
 */
package com.norbeza.android.ikPlayer;

/**
 * Renderer over DrawHelper. DrawHelper is built on the GL thread (its constructor compiles the
 * shaders); settings made before that are kept and applied to it then. Frames fed before it
 * exists are dropped. A size given from another thread is applied on the GL thread at the next
 * frame.
 */
public class GLESRendererImpl implements IGLESRenderer {
    /**
     * Volatile so the unsynchronized feed and zoom methods see a helper published by
     * onSurfaceCreated; once onDestroy nulls it, those calls do nothing.
     */
    private volatile DrawHelper helper = null;
    private Thread glThread = null;
    /**
     * flipSet records that setViewflip was called at least once, because false/false alone cannot
     * tell an explicit no-flip from never set.
     */
    private boolean ctrl = false, custom = false, flipX = false, flipY = false, flipSet = false;
    private boolean paused = false, sizePending = false;
    /**
     * A zero width means the size was never given; onSurfaceCreated replays view and data sizes
     * only when the width is above 0.
     */
    private int viewW = 0, viewH = 0, surfaceW = 0, surfaceH = 0;
    private int dataW = 0, dataH = 0, dataType = 0;
    /**
     * -1 marks a value as unset; onSurfaceCreated replays these only when they are >= 0, so a
     * stored 0 is still applied.
     */
    private int cameraId = -1, scaleType = -1, rotate = -1;

    @Override
    public synchronized void onSurfaceCreated() {
        // Recorded so onSurfaceChanged can tell whether it is running on the GL thread.
        glThread = Thread.currentThread();
        DrawHelper h = new DrawHelper();
        h.openctrl(ctrl);
        h.useCustomeView(custom);
        if (viewW > 0) h.setViewSize(viewW, viewH);
        if (dataW > 0) h.setDataSize(dataW, dataH, dataType);
        if (cameraId >= 0) h.setCameraId(cameraId);
        if (scaleType >= 0) h.setScaleType(scaleType);
        if (rotate >= 0) h.setDisplayRotation(rotate);
        if (flipSet) h.setflip(flipX, flipY);
        // Published only after every stored setting is applied, so other threads never reach a
        // partly configured helper.
        helper = h;
    }

    @Override
    public synchronized void onSurfaceChanged(int width, int height) {
        surfaceW = width;
        surfaceH = height;
        // Set first so a call from another thread, or one made before the helper exists, is picked
        // up by the next onDrawFrame; for example 1920x1080 from the UI thread is stored and
        // applied at the next frame.
        sizePending = true;
        if (helper != null && Thread.currentThread() == glThread) {
            sizePending = false;
            helper.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onDrawFrame() {
        // Read once into a local so a concurrent onDestroy cannot null it between the check and
        // the draw.
        DrawHelper h = helper;
        if (h == null) {
            return;
        }
        synchronized (this) {
            // The pending size is applied even while paused, so a resize during a pause is not
            // lost.
            if (sizePending) {
                sizePending = false;
                h.onSurfaceChanged(surfaceW, surfaceH);
            }
            if (paused) {
                return;
            }
        }
        h.onDrawSelf();
    }

    @Override
    public synchronized void onPause() {
        paused = true;
    }

    @Override
    public synchronized void onResume() {
        paused = false;
    }

    @Override
    public synchronized void onDestroy() {
        // Stored settings are kept, so a later onSurfaceCreated rebuilds the helper with them.
        helper = null;
        glThread = null;
    }

    /**
     * Re-applies the surface size at the next frame (a new surface arrived).
     */
    public synchronized void updateview() {
        // Only when a size has been received; otherwise the flag stays false and onDrawFrame never
        // passes a 0x0 size.
        sizePending = surfaceW > 0;
    }

    public synchronized void openctrl(boolean c) {
        ctrl = c;
        if (helper != null) helper.openctrl(c);
    }

    public synchronized void setViewSize(int w, int h) {
        viewW = w;
        viewH = h;
        if (helper != null) helper.setViewSize(w, h);
    }

    public synchronized void setYuvDataSize(int w, int h, int type) {
        dataW = w;
        dataH = h;
        dataType = type;
        if (helper != null) helper.setDataSize(w, h, type);
    }

    public synchronized void setCameraId(int id) {
        cameraId = id;
        if (helper != null) helper.setCameraId(id);
    }

    public synchronized void setViewScaleType(int type) {
        scaleType = type;
        if (helper != null) helper.setScaleType(type);
    }

    public synchronized void setViewflip(boolean x, boolean y) {
        flipX = x;
        flipY = y;
        flipSet = true;
        if (helper != null) helper.setflip(x, y);
    }

    /**
     * Display rotation in degrees.
     */
    public synchronized void setViewRotate(int r) {
        rotate = r;
        if (helper != null) helper.setDisplayRotation(r);
    }

    public synchronized void useCustomViewCtrl(boolean c) {
        custom = c;
        if (helper != null) helper.useCustomeView(c);
    }

    /**
     * Not synchronized, so feeding frames never waits for a setter.
     */
    public void feedData(byte[] y, byte[] u, byte[] v, int type, int label) {
        DrawHelper h = helper;
        if (h != null) h.feedData(y, u, v, type, label);
    }

    public void feedData(byte[] data, int type) {
        DrawHelper h = helper;
        if (h != null) h.feedData(data, type);
    }

    public void mfeedData(boolean direct) {
        DrawHelper h = helper;
        if (h != null) h.mfeedData(direct);
    }

    public void zoom(float scale) {
        DrawHelper h = helper;
        if (h != null) h.zoom(scale);
    }

    public void move(float x, float y) {
        DrawHelper h = helper;
        if (h != null) h.move(x, y);
    }

    public void directZoom(float scale) {
        DrawHelper h = helper;
        if (h != null) h.mdirectZoom(scale);
    }

    public float getCurrentScale() {
        DrawHelper h = helper;
        // Without a helper it reports 1.0, the unscaled value.
        return h != null ? h.mgetCurrentScale() : 1.0f;
    }
}
