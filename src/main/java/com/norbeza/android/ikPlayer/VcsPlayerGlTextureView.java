/*
 * Displays video frames in a GL-backed texture view by passing YUV buffers and the size, rotation,
 * flip and scale settings to one GLESRendererImpl created at construction, then requesting a
 * render. Surface callbacks and lifecycle calls (pause, resume, destroy) are passed on to the
 * renderer. A size change resumes the renderer at once and again after a short delay, through a
 * handler message that pause and destroy cancel. An optional touch listener tracks one-finger
 * drags and two-finger pinches. The public move and zoom methods drive the renderer directly and
 * request renders only after several calls since the last frame update.
 */
package com.norbeza.android.ikPlayer;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.norbeza.android.Mylog;

import java.lang.ref.WeakReference;

public class VcsPlayerGlTextureView extends IKESTextureView  {
    protected static final String TAG = "DemoGlesTextureView";

    /**
     * Created once in init and used by all forwarding methods and by the touch listener's
     * runnables.
     */
    GLESRendererImpl renerer =null;


    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTapDetector;

    private boolean myControl =false;

    public interface MviewClick {
        public abstract void mOnClick(MotionEvent event ,int viewid);
    }


    public void setViewId(int viewid){
    }

    public VcsPlayerGlTextureView(Context context) {
        super(context);
        init(context);
    }

    public VcsPlayerGlTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Message code that the handler maps to a call to onResume.
     */
    private static final int RESUME =1 ;

    /**
     * Holds the view weakly so a delayed RESUME message still in the queue does not keep a
     * discarded view alive; if the view has been collected, the message is dropped.
     */
    private static class MyHandler extends  Handler {
        private final WeakReference<VcsPlayerGlTextureView> helperWeakReference;

        public MyHandler(VcsPlayerGlTextureView view) {
            helperWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VcsPlayerGlTextureView view = helperWeakReference.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case RESUME:
                    view.onResume();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs from both constructors after field initializers, so usectrl is still false here; each
     * frame update later re-sends the current flag.
     */
    private void init(Context context) {
        GLESRendererImpl renderer = new GLESRendererImpl();
        renerer = renderer ;
        if (renderer != null) {
            renderer.openctrl(usectrl);
        }

        setRenderer(renerer);
        setRenderMode(0);
    }

    private double lastDis = 0 ;

    /**
     * Straight-line distance between pointers 0 and 1, e.g. (0,0) and (3,4) give 5; the event must
     * carry at least two pointers.
     */
    private double getFingerDis(MotionEvent event) {
        double x= Math.abs(event.getX(0)-event.getX(1));
        double y= Math.abs(event.getY(0)-event.getY(1));
        return Math.sqrt(x*x+y*y);
    }

    /**
     * Average of the first two pointers, e.g. (0,0) and (4,2) give (2,1).
     */
    private PointF getMidPoint(MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        return new PointF(x,y);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (renerer != null) {
            renerer.onPause();
        }
        // Drops any pending delayed RESUME so a resume queued by a size change cannot fire after
        // the view is paused.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (renerer != null) {
            renerer.onResume();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
        if (renerer != null) {
            renerer.updateview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureSizeChanged(surface, width, height);
        Mylog.sendlog("onSurfaceTextureSizeChanged  "+width+" x "+height);
        if (renerer != null) {
            renerer.setViewSize(width,height);
            renerer.onSurfaceChanged(width,height);
        }
        // Resumes immediately, then queues a second onResume through the handler after
        // resumeUpdateTime milliseconds (25 unless updateResumeTime changed it).
        onResume();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(RESUME, resumeUpdateTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        isHardwareAccelerated();

    }

    private int resumeUpdateTime =25;

    /**
     * Delay in milliseconds for the follow-up resume after a size change; only messages queued
     * after this call use it.
     */
    public void updateResumeTime(int time){
        resumeUpdateTime =time;
    }

    private final  MyHandler mHandler = new MyHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renerer != null) {
            renerer.onDestroy();

        }
        // Clears queued RESUME messages so none reaches the view after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Installed only by useMyControl(true) and consumes every event. The first finger starts DRAG
     * from startPoint, a second finger switches to ZOOM with lastDis as the reference, and lifting
     * any finger sets NONE, so later moves are ignored until a new down.
     */
    private View.OnTouchListener myTouch
            = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MASK strips the pointer-index bits so POINTER_DOWN and POINTER_UP match
            // whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:         //first finger down
                    startPoint.set(event.getX(), event.getY());
                    status = DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN://another finger down
                    lastDis = getFingerDis(event);
                    midPoint = getMidPoint(event);
                    status = ZOOM;
                    break;
                case MotionEvent.ACTION_UP:          //first finger up
                case MotionEvent.ACTION_POINTER_UP: //another finger up
                    status = NONE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (status) {
                        case ZOOM:
                            double currentDis = getFingerDis(event);
                            // Scale is relative to the spread when the second finger went down,
                            // not to the previous move: 100 px apart then and 150 px now gives
                            // 1.5.
                            float mscale = (float) (currentDis / lastDis);

                            Runnable scaleRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (renerer != null) {
                                        renerer.zoom(mscale);
                                    }
                                }
                            };
                            Mylog.sendlog("mscale::" + mscale);
                            break;
                        case DRAG:
                            // Offsets are cumulative from the first touch point: down at (10,10)
                            // and now at (40,25) gives dx 30, dy 15.
                            final float dx = event.getX() - startPoint.x;  //distance moved
                            final float dy = event.getY() - startPoint.y;

                            final Runnable moveRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (renerer != null) {
                                        renerer.move(dx,dy);
                                    }
                                }
                            };

                            Mylog.sendlog("move::" + dx + " " + dy);
                        default:
                            break;
                    }

                    break;
            }
            return true;
        }
    };

    /**
     * Counts move and zoom calls since the last frame update; each update resets it to 0.
     */
    private  int  indexcount = 0 ;
    /**
     * Re-sends the stored zoom/move flag to the renderer before handing it the three planes, then
     * resets the move/zoom counter and requests a render.
     */
    public void update(final byte[] y,final byte[] u,final byte[] v,final int w , final int h){
        if (renerer != null) {
            renerer.openctrl(usectrl);
        }
        indexcount =0 ;
        renerer.feedData(y,u,v,w,h);
        requestRender();


    }

    /**
     * Same sequence as the plane-based update, but with one packed buffer plus a format code
     * passed straight to the renderer.
     */
    public void update(final byte[] yuvdata ,final int yuvfmt ){
        if (renerer != null) {
            renerer.openctrl(usectrl);
        }
        indexcount =0 ;
        renerer.feedData(yuvdata, yuvfmt);
        requestRender();
    }

    //movement control
    private final int NONE = 0;
    private final int ZOOM = 1;
    private final int DRAG = 2;
    private int status = NONE;
    PointF midPoint = new PointF();
    PointF startPoint= new PointF();


    /**
     * Falls back to 1.0, meaning no scaling, when no renderer exists.
     */
    public float getCurrentScale(){
        if (renerer != null) {
            return renerer.getCurrentScale();
        }
        return 1.0f;
    }

    private float mLastSpan =0 ;
    private long mLastNonTapTouchEventTimeNS =0;

    /**
     * Unlike zoom, applies the scale through directZoom and requests a render on every call, with
     * no counter.
     */
    public void directZoom(float currentScale) {
        if (renerer != null) {
            renerer.directZoom(currentScale);
            requestRender();
        }
    }

    /**
     * The first four calls after a frame update only adjust the renderer; from the fifth call on,
     * each call also requests a render. For example, after update the calls raise indexcount to 1,
     * 2, 3 and 4 without rendering, and the fifth call raises it to 5 and renders.
     */
    public void move(float mx, float my) {
        if (renerer != null) {
            Mylog.sendlogD("move "+mx+" "+my+" "+ indexcount);
            indexcount++;
            if (indexcount > 4) {
                renerer.move( mx, my);
                requestRender();
            } else {
                renerer.move( mx, my);
            }
        }
    }

    /**
     * Shares indexcount with move, so mixed move and zoom calls advance the same count toward the
     * render threshold.
     */
    public void zoom(float mscale){
        if (renerer != null) {
            Mylog.sendlogD("scale "+mscale+" "+ indexcount);
            indexcount++;
            if (indexcount > 4) {
                renerer.zoom( mscale);
                requestRender();
            } else {
                renerer.zoom( mscale);
            }
        }
    }

    /**
     * Both clearing methods pass a flag to mfeedData and request a render; they differ only in
     * that flag.
     */
    public void cleanpixels() {
        renerer.mfeedData(false);
        requestRender();
    }
    public void cleanpixels_direct() {
        renerer.mfeedData(true);
        requestRender();
    }

    public void setCameraId(int id){
        if (renerer != null) {
            renerer.setCameraId(id);
        }
    }


public void setViewScaleType(int type){
    if (renerer != null) {
        renerer.setViewScaleType(type);
    }
}

    public void setViewflip(boolean flipX, boolean flipY){
        if (renerer != null) {
            renerer.setViewflip(flipX,flipY);
        }
    }

    public void setViewRotate(int viewRotate){
        if (renerer != null) {
            renerer.setViewRotate(viewRotate);
        }
    }

    /**
     * Forwards to the renderer's setViewRotate, exactly as setViewRotate does.
     */
    public void setLANDSCAPE(int viewRotate){
        if (renerer != null) {
            renerer.setViewRotate(viewRotate);
        }
    }

    /**
     * Stored so that each frame update re-sends it to the renderer.
     */
    private boolean usectrl =false;
    /**
     * Applies the flag and renders at once only when a renderer exists; the flag is stored either
     * way.
     */
    public void openViewZoomAndMove(boolean usectrl){
        if (renerer != null) {
            renerer.openctrl(usectrl);
            requestRender();
        }
        this.usectrl= usectrl;
    }

    /**
     * Attaches the pinch/drag listener when true and removes any touch listener when false.
     */
    public void useMyControl(boolean usectrl){
       myControl  = usectrl;
       setOnTouchListener(usectrl ? myTouch : null);
    }

    /**
     * Sets the renderer's YUV size and the value t without requesting a render.
     */
    public void update(int w, int h, int t){
        renerer.setYuvDataSize(w,h,t);
    }

    public void customDisplayCtrl(boolean ctrl){
        if (renerer != null) {
            renerer.useCustomViewCtrl(ctrl);
        }
    }
}
