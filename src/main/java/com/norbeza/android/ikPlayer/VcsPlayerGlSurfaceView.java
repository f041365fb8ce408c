/*
 * Displays video frames through a GLESRendererImpl on a surface placed above its window, and turns
 * touch gestures into pan and zoom calls on that renderer. The update overloads push frame data to
 * the renderer and request a render. move and zoom share a counter with them, so a gesture update
 * only triggers its own render once more than four have arrived since the last frame. Rotation and
 * camera id set through setLANDSCAPE and setCameraId are remembered and reapplied in onResume.
 * onDestroy drops the renderer, after which every method that needs it skips its work.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbeza.android.Mylog;

public class VcsPlayerGlSurfaceView extends IKESSurfaceView {

    protected static final String TAG = "DemoGlesTextureView";
    /**
     * Created in init and set to null by onDestroy; each method checks it for null before use.
     */
    GLESRendererImpl renerer = null;
    private MviewClick mviewClick = null;
    private int viewId = 0;

    /**
     * Kept only so onResume can send them to the renderer again; both start at 0.
     */
    private int angle = 0;
    private int cameraId = 0;

    /* zoom */
    private boolean isZooming = false;
    private float X = 0.0f, Y = 0.0f; // 记录本次移动的位置
    /**
     * In OpenGL units. It is replaced on every zoom step, so each scale is relative to the
     * previous move event.
     */
    private double dis_start = 1.0;     // 两个触摸触点开始时候的距离

    private boolean myControl=false;

    /**
     * Re-sent to the renderer through openctrl on every frame update; it starts false, so init
     * passes false.
     */
    private boolean usectrl=false;
    private final int MODE_DRAG=1;
    private final int MODE_ZOOM=2;
    private final int MODE_NONE=0;
    /**
     * Holds one of the three MODE values; the initial 0 is MODE_NONE.
     */
    private int currentMode=0;
    /**
     * Screen-pixel anchor of the drag, set on the first touch or when one of two fingers lifts.
     */
    private float x1;
    private float y1;
    /**
     * tempX0/tempY0 hold the current offset from the anchor, and tempX1/tempY1 the offset at the
     * last emitted step.
     */
    private float tempX0=0;
    private float tempY0=0;
    private float tempX1=0;
    private float tempY1=0;
    /**
     * Pixel distance between pointers 0 and 1 at the last zoom step.
     */
    private double myspacing;
    private int stepX=0;
    private int stepY=0;
    /**
     * Counts move and zoom calls since the last frame update; see move.
     */
    private int indexcount=0;

    public VcsPlayerGlSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public VcsPlayerGlSurfaceView(Context context, AttributeSet attrs) {
        // used by LayoutInflater when views inflated from xml
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        renerer = new GLESRendererImpl();
        setRenderer(renerer);
        // render only when requestRender() is called
        setRenderMode(0);
        // Puts the surface above its window, so views in the same window do not draw over it.
        setZOrderOnTop(true);
        if(renerer!=null){
            renerer.openctrl(usectrl);
        }
    }

    /**
     * Pans and pinch-zooms in OpenGL coordinates. A one-finger drag passes the change since the
     * last event to move, and a two-finger move passes the ratio of the current finger distance to
     * the previous one to zoom. Pointers 0 and 1 are the pair that is measured.
     */
    private  OnTouchListener ViewOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if(!myControl){
                    return false;
                }
                if (event != null) {
                    float x = toOpenGLCoord(v, event.getX(), true);
                    float y = toOpenGLCoord(v, event.getY(), false);
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            // 移动
                            X = x;
                            Y = y;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            // 放大缩小
                            isZooming = false;
                            // If pointer 0 lifted, index 1 is the remaining finger, otherwise
                            // index 0; tracking restarts from it so the next drag delta does not
                            // jump.
                            int keep = event.getActionIndex() == 0 ? 1 : 0;
                            X = toOpenGLCoord(v, event.getX(keep), true);
                            Y = toOpenGLCoord(v, event.getY(keep), false);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // 多触点
                            isZooming = true;
                            float next_x = toOpenGLCoord(v, event.getX(1), true);
                            float next_y = toOpenGLCoord(v, event.getY(1), false);
                            dis_start = computeDis(x, next_x, y, next_y);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (isZooming) {
                                float next_x1 = toOpenGLCoord(v, event.getX(1), true);
                                float next_y1 = toOpenGLCoord(v, event.getY(1), false);
                                double curdis = computeDis(x, next_x1, y, next_y1);
                                // Example: fingers 0.5 apart spreading to 0.6 give scale 1.2, and
                                // the next event compares against 0.6.
                                double scale = curdis / dis_start;
                                zoom((float) scale);
                                dis_start = curdis;
                            } else {
                                // Delta in OpenGL units, with up positive because toOpenGLCoord
                                // flips y.
                                move(x - X, y - Y);
                                X = x;
                                Y = y;
                            }
                            break;
                    }
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // getX(1) throws IllegalArgumentException when pointer index 1 is out of range;
                // the event is then reported as not handled.
                e.printStackTrace();
            }

            return false;
        }
    };

    /**
     * OpenGL坐标系和Android的屏幕坐标系不同，这里需要转换
     *
     * @param v
     * @param androidCoord Android的屏幕坐标系
     * @param isX          true是X坐标系，否则Y坐标系
     * @return float  OpenGL坐标系
     */
    private static float toOpenGLCoord(View v, float androidCoord, boolean isX) {
        // Example with width 1080: x 0 gives -1, 540 gives 0 and 1080 gives 1. With height 1920: y
        // 0 gives 1 and 1920 gives -1.
        if (isX) {
            // 0 -> -1
            // 屏幕宽度 -> 1
            return androidCoord / v.getWidth() * 2.0f - 1.0f;
        } else {
            // 0 -> 1
            // 屏幕高度 -> -1
            return -(androidCoord / v.getHeight() * 2.0f - 1.0f);
        }
    }

    /**
     * 求两点之间的距离
     *
     * @param x  点1x坐标
     * @param x1 点2x坐标
     * @param y  点1y坐标
     * @param y1 点2y坐标
     * @return double 距离值
     */
    private static double computeDis(float x, float x1, float y, float y1) {
        // Parameters are interleaved, so callers pass both x values before both y values.
        return Math.sqrt(Math.pow((x1 - x), 2) + Math.pow(y1 - y, 2));
    }

    @Override
    public void onResume() {
        // Reapplies the remembered angle and camera id after the renderer has resumed.
        super.onResume();
        if (renerer != null) {
            renerer.onResume();
            renerer.setViewRotate(angle);
            renerer.setCameraId(cameraId);
        }

    }

    public void setOnClick(MviewClick mcl) {
        mviewClick = mcl;
    }

    public interface MviewClick {
        void mOnClick(MotionEvent event, int vid);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renerer != null) {
            renerer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renerer != null) {
            renerer.onDestroy();
            // After this, every renderer-dependent call is skipped and getCurrentScale returns
            // 1.0.
            renerer = null;
        }
    }

    /** <p>feed YUV planes to the renderer.</p>
     *
     * @param planeY     Y data
     * @param planeU     U data
     * @param planeV     V data
     * @param cropWidth  width
     * @param cropHeight height
     */
    public void update(byte[] planeY, byte[] planeU, byte[] planeV,
                       int cropWidth, int cropHeight) {

        // The control flag stored by openViewZoomAndMove is re-sent with every frame.
        if(renerer!=null)
        renerer.openctrl(usectrl);

        if (renerer != null) {
            // Resetting the counter means the first four move or zoom calls after each frame
            // change renderer state without requesting a render of their own.
            indexcount=0;
            renerer.feedData(planeY, planeU, planeV, cropWidth,
                    cropHeight);
            requestRender();
        }
    }

    /**
     * <p>set camera displayed direction.</p>
     */
    public void setViewRotate(int angle) {
        // Unlike setLANDSCAPE, this does not store the angle, so onResume restores the last value
        // given to setLANDSCAPE instead.
        if (renerer != null) {
            renerer.setViewRotate(angle);
        }
    }

    public void setViewScaleType(int type) {
        if (renerer != null) {
            renerer.setViewScaleType(type);
        }
    }

    /**
     * <p>set camera mirror mode.</p>
     */
    public void setViewflip(boolean b, boolean c) {
        if (renerer != null) {
            renerer.setViewflip(b, c);
        }
    }

    /**
     * <p>set view ID.</p>
     *
     * @param id id
     */
    public void setViewId(int id) {
        viewId = id;
    }

    /**
     * <p>set and remember the view rotation.</p>
     *
     */
    public void setLANDSCAPE(int r) {
        // The angle is stored only while the renderer exists, so after onDestroy this call changes
        // nothing.
        if (renerer != null) {
            angle = r;
            renerer.setViewRotate(angle);
        }
    }

    public void setCameraId(int id) {
        if (renerer != null) {
            cameraId = id;
            renerer.setCameraId(cameraId);
        }
    }

    /**
     * Midpoint of pointers 0 and 1 in screen pixels. It needs two pointers, because getX(1) throws
     * IllegalArgumentException otherwise.
     */
    public PointF XY(MotionEvent event) {
        float xs = (event.getX(0) + event.getX(1)) / 2;
        float ys = (event.getY(0) + event.getY(1)) / 2;
        PointF point = new PointF(xs, ys);
        return point;
    }

    /** distance between the first two pointers */
    public double spacing(MotionEvent event) {
        // Example: pointers at (100,100) and (160,180) are 100 pixels apart.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }
        /**
         * The listener attached by useMyControl, working in screen pixels. It turns a one-finger
         * drag into unit steps for move and a two-finger spread into a scale ratio for zoom. Y
         * grows downward here, so a downward drag gives stepY 1, the opposite sign to the OpenGL
         * deltas of the other listener.
         */
        private OnTouchListener myTouch = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {

                if(!myControl){
                    return false;
                }

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:// 第一个手指按下事件 ,第一个手指头对应的Index一定为0
                        currentMode=MODE_DRAG;
                        x1=event.getX();
                        y1=event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:// 第n个手指按下事件
                        myspacing=spacing(event);
                        // A second finger within 20 pixels of the first does not start zooming,
                        // and the mode stays DRAG.
                        if(myspacing>20){
                            currentMode=MODE_ZOOM;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:// 第n个手指抬起事件
                        // Dragging restarts only when going from two fingers to one, anchored at
                        // the remaining finger with the step state cleared. With more fingers the
                        // mode is left as it is.
                        if(event.getPointerCount()==2){
                            int keep=event.getActionIndex()==0?1:0;
                            currentMode=MODE_DRAG;
                            x1=event.getX(keep);
                            y1=event.getY(keep);
                            tempX0=tempX1=tempY0=tempY1=0;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(currentMode==MODE_DRAG){
                            float xx=event.getX();
                            float yy=event.getY();
                            stepX=stepY=0;
                            // The offset is measured from the ACTION_DOWN point. A step of -1, 0
                            // or 1 follows the direction of its change since the last stepped
                            // value and fires only after it moves at least 4 pixels from it. For
                            // example, down at x 100 and a move to 106 gives step 1 and tempX1 6;
                            // a move to 108 then gives no step.
                            if(tempX0!=(xx-x1))tempX0=(xx-x1);
                            if(tempY0!=(yy-y1))tempY0=(yy-y1);
                            // step by one unit only once the offset changed by at least 4 pixels
                            if(Math.abs(tempX0-tempX1)>=4.0){
                                if(tempX0<tempX1){
                                    stepX=-1;
                                }else{
                                    stepX=1;
                                }
                                tempX1=tempX0;
                            }
                            if(Math.abs(tempY0-tempY1)>=4.0){
                                if(tempY0<tempY1){
                                    stepY=-1;
                                }else{
                                    stepY=1;
                                }
                                tempY1=tempY0;
                            }
                            // Called on every drag event, with 0,0 when no step fired, and each
                            // such call still counts toward indexcount.
                            move(stepX, stepY);
                        }else if(currentMode==MODE_ZOOM){
                            double tm=spacing(event);
                            // Like the other listener, myspacing is replaced after each step, so
                            // this scale is relative to the previous move event.
                            float scale =(float)(tm/myspacing);
                            // Example: a spacing of 200 growing to 220 gives scale 1.1.
                            zoom(scale);
                            myspacing=tm;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the last finger ends any gesture until the next ACTION_DOWN.
                        currentMode=MODE_NONE;
                        break;
                }
                return true;

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            return false;

        }

    };

    /**
     * Differs from cleanpixels only in passing true to mfeedData; both request a render at once.
     */
    public void cleanpixels_direct(){
        if (renerer != null) {
            renerer.mfeedData(true);
            requestRender();
        }
    }

    public void cleanpixels(){
        if (renerer != null) {
            renerer.mfeedData(false);
            requestRender();
        }
    }

    /**
     * The flag is kept even with no renderer, and each frame update re-sends it.
     */
    public void openViewZoomAndMove(boolean openCtrl){
        if(renerer!=null){
            renerer.openctrl(openCtrl);
            requestRender();
        }
        usectrl=openCtrl;
    }
    /**
     * Follows the same steps as the YUV update: re-send the control flag, reset the counter, feed
     * the data and render.
     */
    public   void update(byte[] data, int length) {
        if(renerer!=null)
        renerer.openctrl(usectrl);

        if (renerer != null) {
            indexcount=0;
            renerer.feedData(data, length);
            requestRender();
        }
    }

    /**
     * Requests no render, unlike directZoom.
     */
    public void customDisplayCtrl(boolean enable) {
        if (renerer != null) {
            renerer.useCustomViewCtrl(enable);
        }
    }

    public float getCurrentScale() {
        if (renerer != null) {
            return renerer.getCurrentScale();
        } else {
            return 1.0f;
        }
    }

    /**
     * Renders at once without touching indexcount, so it is not held back like zoom.
     */
    public void directZoom(float scale) {
        if (renerer != null) {
            renerer.directZoom(scale);
            requestRender();
        }
    }

    /**
     * Only forwards the size values: it does not re-send the control flag, reset indexcount or
     * request a render.
     */
    public void update(int src, int fmt, int len) {

        if (renerer != null) {
            renerer.setYuvDataSize(src, fmt, len);
        }
    }

    /**
     * move and zoom share indexcount. Both always pass the change to the renderer, but only calls
     * after the fourth since the last frame update request a render. Example: after a frame, drag
     * events 1 to 4 only change renderer state, and from event 5 on each one also redraws.
     */
    public void move(float xs, float ys) {
        if (renerer != null) {
            Mylog.sendlogD("move " + xs  + " "+ ys +" "+indexcount );
            ++indexcount;
            if(indexcount>4){
                renerer.move(xs, ys);
                requestRender();
            }else{
                renerer.move(xs, ys);
            }
        }
    }

    /**
     * Counts and renders the same way as move. scale is multiplied in as a ratio, so equal
     * distances give 1.0.
     */
    public void zoom(float scale) {
        if (renerer != null) {
            Mylog.sendlogD("scale " + scale + " " +indexcount);
            ++indexcount;
            if(indexcount>4){
                renerer.zoom(scale);
                requestRender();
            }else{
                renerer.zoom(scale);
            }
        }
    }
    /**
     * Both touch listeners also check myControl, so false both removes the listener and makes
     * either one ignore events.
     */
    public void useMyControl (boolean s){
        myControl=s;
        setOnTouchListener(s ? myTouch : null);
    }
}
