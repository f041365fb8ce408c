/*
 * Sets up a GLESRendererImpl on the given SurfaceTexture and exposes it for frame updates, view
 * settings and pan and pinch gestures. The constructor records the size and installs the renderer
 * through the parent, which starts the GL thread. It then switches to on-demand rendering, so the
 * requestRender in each update call reaches the thread. Two of the touch listeners turn events
 * into move and zoom calls, and only while useMyControl(true) is set: one works in OpenGL
 * coordinates, the other in pixel steps. The null-checked forwarding methods do nothing once
 * onDestroy has cleared the renderer.
 */
package com.norbeza.android.ikPlayer;

import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

/**
 * 实现基本的渲染功能，实现图像的拖动和缩放
 */
public class FlutterPlayerView extends FlutterTextureRenderer {
    // log标记
    protected final static String TAG = "DemoGlesTextureView";
    /**
     * Also handed to the parent as its renderer; onDestroy sets it to null, after which the
     * null-checked methods become no-ops.
     */
    GLESRendererImpl renerer = null;
    private VcsPlayerGlTextureView.MviewClick mviewClick = null;
    private int viewId = 0;
    private boolean isZooming = false;        // 是否在缩放
    /**
     * Last touch point in OpenGL coordinates (-1 to 1, y up), used as the origin of the next drag
     * delta.
     */
    private float X = 0, Y = 0;                  // 触点位置
    /**
     * Two-finger distance in OpenGL units at the last pinch event; each zoom ratio divides by it.
     */
    private double dis_start = 1;
    private boolean myControl = false;

    private final int MODE_DRAG = 1;//the mode of the image then move well
    private final int MODE_ZOOM = 2;//the mode of the image then zoom well
    private final int MODE_NONE = 0;//the mode of the image
    private int currentMode = MODE_NONE;//the current mode of the image

    private float tempX0 = 0;//the x0 cord on the last tick
    private float tempY0 = 0;//the y0 cord on the last tick
    private float tempX1 = 0;//the x1 cord on the last tick
    private float tempY1 = 0;//the y1 cord on the last tick

    /**
     * Per-MOVE step of -1, 0 or 1 that myTouch passes to move.
     */
    private int stepX = 0;
    private int stepY = 0;

    /**
     * Defaults, replaced by the constructor's size before init hands them to the renderer.
     */
    private int viewW = 1280;
    private int viewH = 720;
    /**
     * Pixel spacing of the first two pointers at the last POINTER_DOWN or zoom MOVE.
     */
    private double myspacing;
    // 按下时的触点位置
    private float x1;
    /**
     * Pixel anchor of the drag, taken at ACTION_DOWN or from the pointer left after a pinch; step
     * offsets are measured from it.
     */
    private float y1;

    /*
     *   初始化渲染线程与渲染器
     * */
    public FlutterPlayerView(android.graphics.SurfaceTexture surfaceTexture, int w, int h) {

        // The parent only stores the texture and size here; no GL thread exists until init calls
        // setmRenderer.
        super(surfaceTexture, w, h);

        viewW = w;
        viewH = h;

        init();
    }

    /**
     * 计算两点间距离
     */
    private static double computeDis(float x0, float x1, float y0, float y1) {
        // Takes both x values before both y values; for points (0,0) and (0.3,0.4) it returns 0.5.
        return Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }

    // 初始化渲染器
    private void init() {

        renerer = new GLESRendererImpl();
        // Set before setmRenderer, which at once calls the renderer's onSurfaceChanged and starts
        // the GL thread.
        renerer.setViewSize(viewW, viewH);
        setmRenderer(renerer);
        // The thread starts in the parent's default continuous mode and is switched here; in
        // continuous mode the parent ignores requestRender.
        setmRendererMode(RENDERMODE_WHEN_DIRTY);
    }

    private View.OnTouchListener kViewOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event != null) {
                float x = toOpenGLCoord(v, event.getX(), true);
                float y = toOpenGLCoord(v, event.getY(), false);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE: // 触摸滑动
                        if (isZooming) {
                            float otherX = toOpenGLCoord(v, event.getX(1), true);
                            float otherY = toOpenGLCoord(v, event.getY(1), false);
                            double d = computeDis(x, otherX, y, otherY);
                            double scale = d / dis_start;

                            dis_start = d;
                        } else {
                            X = x;
                            Y = y;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        X = x;
                        Y = y;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸
                        isZooming = true;
                        float otherX = toOpenGLCoord(v, event.getX(1), true);
                        float otherY = toOpenGLCoord(v, event.getY(1), false);
                        dis_start = computeDis(x, otherX, y, otherY);
                        break;
                    case MotionEvent.ACTION_POINTER_UP: // 多点触摸结束
                        isZooming = false;
                        X = x;
                        Y = y;
                        break;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Pans and zooms in OpenGL coordinates while useMyControl(true) is in effect; otherwise it
     * returns false so the event is not consumed.
     */
    private View.OnTouchListener ViewOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {

            try
            {
                if (!myControl) {
                    return false;
                }

                if (ev != null) {
                    float x = toOpenGLCoord(v, ev.getX(), true);
                    float y = toOpenGLCoord(v, ev.getY(), false);
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_MOVE: // 触摸滑动
                            if (isZooming) {
                                float otherX = toOpenGLCoord(v, ev.getX(1), true);
                                float otherY = toOpenGLCoord(v, ev.getY(1), false);
                                double d = computeDis(x, otherX, y, otherY);
                                // Ratio to the previous distance: going from 0.4 to 0.5 gives
                                // 1.25, and dis_start then becomes 0.5.
                                double scale = d / dis_start;
                                zoom((float) scale);
                                dis_start = d;
                            } else {
                                // Delta in OpenGL units since the last event: moving from x 0.1 to
                                // 0.3 passes 0.2, then the new point becomes the origin.
                                move(x - X, y - Y);
                                X = x;
                                Y = y;
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            X = x;
                            Y = y;
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸
                            isZooming = true;
                            float otherX = toOpenGLCoord(v, ev.getX(1), true);
                            float otherY = toOpenGLCoord(v, ev.getY(1), false);
                            // Baseline distance for the pinch, between pointer indexes 0 and 1.
                            dis_start = computeDis(x, otherX, y, otherY);
                            break;
                        case MotionEvent.ACTION_POINTER_UP: // 多点触摸结束
                            isZooming = false;
                            // Rebases on a pointer that stays down so the next MOVE measures from
                            // here rather than from before the pinch.
                            int rest = ev.getActionIndex() == 0 ? 1 : 0;
                            X = toOpenGLCoord(v, ev.getX(rest), true);
                            Y = toOpenGLCoord(v, ev.getY(rest), false);
                            break;
                    }
                    return true;
                }

            }
            catch (IllegalArgumentException e)
            {
                // getX or getY with a pointer index out of range throws IllegalArgumentException;
                // it is printed and the event is reported as unhandled.
                e.printStackTrace();
            }

            return false;
        }
    };

    // 按像素步进拖动，双指间距超过阈值时缩放
    private View.OnTouchListener myTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            try
            {
                if (!myControl) {
                    return false;
                }

                // Masked action, so POINTER_DOWN and POINTER_UP match whichever pointer index
                // caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        currentMode = MODE_DRAG;
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentMode = MODE_NONE;
                        break;
                    case MotionEvent.ACTION_MOVE: // 触摸滑动
                        if (currentMode == MODE_DRAG) {
                            float x = event.getX();
                            float y = event.getY();
                            stepX = stepY = 0;
                            // tempX0 ends up as the x offset from the anchor in pixels, and tempY0
                            // below as the y offset.
                            if (tempX0 != x - x1) {
                                tempX0 = x - x1;
                            }
                            if (tempY0 != y - y1) {
                                tempY0 = y - y1;
                            }
                            // A step fires only after the offset has changed by at least 4 pixels
                            // since the last step: with the anchor at 100, a MOVE to 106 gives
                            // offset 6 against 0, so stepX is 1 and tempX1 becomes 6; a following
                            // MOVE to 108 gives stepX 0.
                            if (Math.abs(tempX0 - tempX1) >= 4) {
                                // Direction follows the change since the last step, not the
                                // sign of the total offset since DOWN.
                                if (tempX0 < tempX1) {
                                    stepX = -1;
                                } else {
                                    stepX = 1;
                                }
                                tempX1 = tempX0;
                            }
                            if (Math.abs(tempY0 - tempY1) >= 4) {
                                if (tempY0 < tempY1) {
                                    stepY = -1;
                                } else {
                                    stepY = 1;
                                }
                                tempY1 = tempY0;
                            }
                            // Called on every drag MOVE, with 0,0 when neither axis reached the
                            // threshold.
                            move(stepX, stepY);
                        } else if (currentMode == MODE_ZOOM) {
                            // Ratio against the spacing at the previous MOVE, so each MOVE
                            // passes only the scale since the last step.
                            float scale = (float) (spacing(event) / myspacing);
                            zoom(scale);
                            myspacing = spacing(event);
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: // 多点触摸
                        myspacing = spacing(event);
                        // With the two pointers 20 pixels apart or closer, the mode is left
                        // unchanged and no zoom starts.
                        if (myspacing > 20) {
                            currentMode = MODE_ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: // 多点触摸结束
                        // The count still includes the lifting pointer, so 2 means one finger
                        // remains; dragging resumes from it with offsets reset to 0 so the view
                        // does not jump.
                        if (event.getPointerCount() == 2) {
                            int rest = event.getActionIndex() == 0 ? 1 : 0;
                            currentMode = MODE_DRAG;
                            x1 = event.getX(rest);
                            y1 = event.getY(rest);
                            tempX0 = tempX1 = tempY0 = tempY1 = 0;
                        }
                        break;
                }
                return true;
            }
            catch (IllegalArgumentException e)
            {
                // A pointer index out of range throws here; the event is then reported as
                // unhandled.
                e.printStackTrace();
                return false;
            }
        }
    };

    public interface MviewClick {
        public void mOnClick(MotionEvent ev, int viewId);
    }

    // 容器像素坐标转为OpenGL坐标
    private static float toOpenGLCoord(View v, float coord, boolean isX) {
        if (isX) {
            // Maps 0..width to -1..1: with width 1000, 250 gives -0.5.
            return coord / v.getWidth() * 2 - 1;
        }
        // Negated so that screen-down becomes OpenGL-down: with height 800, 200 gives 0.5.
        return -(coord / v.getHeight() * 2 - 1);
    }

    public void cleanpixels() {
        // Passes false to the renderer's mfeedData, then asks the GL thread for a redraw.
        renerer.mfeedData(false);
        requestRender();
    }


    public void onDestroy() {
        if (renerer != null) {
            // The renderer is destroyed and cleared before super stops the GL thread.
            renerer.onDestroy();
            renerer = null;
        }
        super.onDestroy();
    }

    public PointF XY(MotionEvent ev) {
        float x0 = ev.getX(0);
        float x1 = ev.getX(1);
        float y0 = ev.getY(0);
        float y1 = ev.getY(1);
        // Midpoint in pixels of pointers 0 and 1: (100,200) and (300,400) give (200,300).
        return new PointF((x0 + x1) / 2, (y0 + y1) / 2);
    }

    public void onPause() {
        // The GL thread is paused before the renderer; onResume likewise resumes the thread first.
        super.onPause();
        if (renerer != null) {
            renerer.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (renerer != null) {
            renerer.onResume();
        }
    }

    public void onSurfaceTextureSizeChanged(int width, int height) {
        if (renerer != null) {
            // Updates only the renderer; neither the parent's stored size nor the GL thread is
            // told.
            renerer.setViewSize(width, height);
            renerer.onSurfaceChanged(width, height);
        }
    }

    public void openViewZoomAndMove(boolean open) {
        if (renerer != null) {
            renerer.openctrl(open);
        }
    }

    public void setCameraId(int id) {
        if (renerer != null) {
            renerer.setCameraId(id);
        }
    }

    /**
     * Makes the same call as setViewRotate.
     */
    public void setLANDSCAPE(int value) {

        if (renerer != null) {
            renerer.setViewRotate(value);
        }
    }

    public void setOnClick(VcsPlayerGlTextureView.MviewClick l) {
        mviewClick = l;
    }

    public void setViewId(int id) {
        viewId = id;
    }

    public void setViewRotate(int val) {
        if (renerer != null) {
            renerer.setViewRotate(val);
        }
    }

    public void setViewScaleType(int type) {

        if (renerer != null) {
            renerer.setViewScaleType(type);
        }

    }

    public void setViewflip(boolean h, boolean v) {
        if (renerer != null) {
            renerer.setViewflip(h, v);
        }
    }

    public double spacing(MotionEvent event) {

        // Pixel distance between pointers 0 and 1: (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    public void update(byte[] data, int len) {
        // The frame goes to the renderer first, and the redraw request reaches the GL thread
        // because init set on-demand mode.
        renerer.feedData(data, len);
        requestRender();
    }

    public void update(byte[] data1, byte[] data2, byte[] data3, int width, int height) {
        renerer.feedData(data1, data2, data3, width, height);
        requestRender();
    }

    public void update(int dataType, int width, int height) {
        // Only sets the YUV data type and size; no redraw is requested here.
        renerer.setYuvDataSize(dataType, width, height);
    }

    public void useMyControl(boolean use) {
        // Gates ViewOnTouchListener and myTouch; while false, both return false without changing
        // any state.
        myControl = use;
    }

    public void customDisplayCtrl(boolean open) {
        if (renerer != null) {
            renerer.useCustomViewCtrl(open);
        }
    }

    public void zoom(float scalr) {
        if (renerer != null) {
            // Takes the scale since the previous MOVE, not a total from the start of the pinch.
            renerer.zoom(scalr);
        }
    }

    /**
     * Units depend on the caller: ViewOnTouchListener passes OpenGL deltas, and myTouch passes
     * steps of -1, 0 or 1.
     */
    public void move(float x, float y) {
        if (renerer != null) {
            renerer.move(x, y);
        }
    }
}
