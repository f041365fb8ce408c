/*
 * Hosts a GL texture player view under a loading spinner, passing decoded frames to the player and
 * showing the spinner when frames stop arriving. A one-second Rx tick on the main thread shows the
 * spinner once loadingGap milliseconds pass without updateFrame while the view is shown, and the
 * next updateFrame hides it. The tick runs from construction or attach until detach. With zoom
 * enabled, the view takes all touches and feeds them to gesture and scale detectors that pan,
 * pinch-zoom and double-tap-zoom the player.
 */
package com.ys7.ezm.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.norbeza.android.ikPlayer.VcsPlayerGlTextureView;
import com.ys7.ezm.R;
import com.ys7.ezm.entity.DebugConfig;
import com.ys7.ezm.http.YsCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class EzmTextureView extends FrameLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    public VcsPlayerGlTextureView player;
    private ProgressBar progressBar;
    /**
     * Gaps are in milliseconds; init replaces the default with the DebugConfig value.
     */
    public static final int DEFAULT_LOADING_GAP = 1000;
    public static final int ZOOMED_LOADING_GAP = 3000;
    private int loadingGap = DEFAULT_LOADING_GAP;
    /**
     * volatile so that a write from whichever thread calls updateFrame is seen by the main-thread
     * tick.
     */
    private volatile long lastFrameTime;
    private Disposable tickDisposable;

    public EzmTextureView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EzmTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EzmTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EzmTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        loadingGap = DebugConfig.getInstance().getLoadingGap();
        View root = View.inflate(getContext(), R.layout.ezm_layout_texture_view, this);
        player = root.findViewById(R.id.textureView);
        progressBar = root.findViewById(R.id.progressBar);
        // Starting the clock here makes the spinner wait a full gap after construction before it
        // can appear.
        lastFrameTime = System.currentTimeMillis();
        // onAttachedToWindow starts a tick only when tickDisposable is null, so attaching right
        // after construction reuses this one.
        startTick();
        player.setViewScaleType(2);
    }

    private void startTick() {
        // every second, show the progress bar if no frame arrived within the loading gap
        Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YsCallback<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        tickDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The check runs only while the spinner is GONE, and isShown requires this
                        // view and all its ancestors to be visible and attached.
                        if (progressBar.getVisibility() == GONE && isShown() &&
                                System.currentTimeMillis() - lastFrameTime >= loadingGap) {
                            progressBar.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    public void clearPixels() {
        player.cleanpixels();
    }

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float lastSpan = 0.0f;
    private boolean zoomEnabled = false;

    /**
     * The detectors are created on the first enable and kept afterwards; disabling only turns off
     * player zoom and restores the DebugConfig gap.
     */
    public void setZoomEnabled(Context context, boolean value) {
        this.zoomEnabled = value;
        player.openViewZoomAndMove(value);
        if (zoomEnabled) {
            loadingGap = ZOOMED_LOADING_GAP;
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(context, this);
                gestureDetector.setIsLongpressEnabled(false);
                gestureDetector.setOnDoubleTapListener(this);
                scaleDetector = new ScaleGestureDetector(context, this);
            }
        } else {
            loadingGap = DebugConfig.getInstance().getLoadingGap();
        }
    }

    public void updateFrame(int w, int h, int pts) {
        // Only updateFrame refreshes lastFrameTime; updatePixels and updateYuv do not, so frames
        // fed through them alone still let the spinner appear.
        lastFrameTime = System.currentTimeMillis();
        if (progressBar.getVisibility() == VISIBLE) {
            // post runs the hide on the view's UI thread whichever thread delivered the frame.
            progressBar.post(hideProgressTask);
        }
        player.update(w, h, pts);
    }

    public void updatePixels(byte[] pixel, int pts) {
        player.update(pixel, pts);
    }

    public void updateYuv(byte[] y, byte[] u, byte[] v, int width, int height) {
        player.update(y, u, v, width, height);
    }

    private Runnable hideProgressTask = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(GONE);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tickDisposable == null) {
            startTick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the disposable lets a later onAttachedToWindow start a new tick.
        if (tickDisposable != null && !tickDisposable.isDisposed()) {
            tickDisposable.dispose();
            tickDisposable = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float distanceX, float distanceY) {
        if (player != null) {
            // Pans at one third of the finger distance, with X negated. distanceX is the previous
            // position minus the current one, so a 30 px drag to the right gives -30 and move(10,
            // …).
            player.move(-distanceX / 3, distanceY / 3);
        }
        return zoomEnabled;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (zoomEnabled) {
            // While zoom is on, onTouchEvent never reaches the superclass, so normal click
            // handling does not run; a confirmed single tap stands in for it here.
            performClick();
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (player != null) {
            // Toggles between two levels: a current scale of 1.2 goes to 1.5, and 1.5 or 2.0 goes
            // back to 1.0.
            if (player.getCurrentScale() >= 1.5) {
                player.directZoom(1.0f);
            } else {
                player.directZoom(1.5f);
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (zoomEnabled) {
            // The player gets the change in finger span since the last event, in pixels. A span
            // going from 200 to 220 gives zoom(20), and a pinch inward gives a negative value.
            float zoom = scaleGestureDetector.getCurrentSpan() - lastSpan;
            if (player != null) {
                player.zoom(zoom);
            }
            lastSpan = scaleGestureDetector.getCurrentSpan();
        }
        return zoomEnabled;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        if (zoomEnabled) {
            // Resetting lastSpan at the start of a gesture makes the first delta relative to this
            // gesture, not to the end of the previous one.
            lastSpan = scaleGestureDetector.getCurrentSpan();
        }
        return zoomEnabled;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Both detectors see every event, and returning true claims the whole gesture for this
        // view.
        if (zoomEnabled) {
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setCameraId(int cameraId) {
        player.setCameraId(cameraId);
    }

    public void setLANDSCAPE(int landscape) {
        player.setLANDSCAPE(landscape);
    }

    public void setScaleType(int scaleType) {
        player.setViewScaleType(scaleType);
    }

    @Override
    public void setVisibility(int visibility) {
        // Becoming visible resets the frame clock so time spent hidden does not trigger the
        // spinner at once.
        if (getVisibility() != VISIBLE && visibility == VISIBLE) {
            lastFrameTime = System.currentTimeMillis();
        }
        super.setVisibility(visibility);
    }
}
