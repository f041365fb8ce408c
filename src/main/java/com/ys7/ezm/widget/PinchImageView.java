/*
 * Keeps one Matrix as the image transform. fitCenter rebuilds it to fit and centre the drawable
 * whenever the drawable or the view size changes. The scale detector post-multiplies zoom steps
 * around the pinch focus, and the gesture detector pans by scroll deltas and resets on a double
 * tap. The scale field tracks the zoom on top of the fit and bounds both zooming and panning.
 */
package com.ys7.ezm.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture in the centre, zooms with two fingers (1x to 4x) and pans with
 * one; a double tap resets the fit.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper bound for scale, measured against the fitted size and not the image's own pixels.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the total zoom stays within 1 to MAX_SCALE. At scale 3 a
                // factor of 2 is cut to 4/3, ending at 4. At scale 1.2 a factor of 0.5 is raised
                // to 1/1.2, ending at 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // Scroll distances point against the finger's movement, so they are negated to
                    // move the picture with the finger. At fitted size no panning happens.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before this class's fields exist.
        if (matrix != null) {
            fitCenter();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true every time keeps the following events coming, so the detectors see the
        // whole gesture from ACTION_DOWN on.
        return true;
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // The scale resets along with the matrix so the clamp in onScale measures from the fit
        // again.
        scale = 1f;
        matrix.reset();
        // Without a drawable or a measured size, the identity matrix is applied.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes the whole image fit. A 2000x1000 picture in a 1000x1000 view
            // gets s = 0.5 and is moved down by (1000 - 500) / 2 = 250.
            float s = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            matrix.postScale(s, s);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
        }
        setImageMatrix(matrix);
    }
}
