/*
 * Runs a floating, draggable log window over other apps that shows text sent to the service in
 * start intents. onCreate builds and attaches the window and sets the static isRunning flag. Each
 * onStartCommand appends the intent's KEY_LOG_CONTENT string as one line to a bounded buffer and
 * redraws the text. The close button stops the service, and its onDestroy detaches the window and
 * clears the flag; the clear button empties the buffer.
 */
package com.ys7.ezm.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ys7.ezm.R;
import com.ys7.ezm.util.ViewUtil;

@SuppressLint("NewApi")
public class RealTimeLogService extends Service {

    private View logView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TextView contentView;
    /**
     * Holds everything shown in the window; onStartCommand trims it and the clear button empties
     * it.
     */
    private StringBuilder logBuilder = new StringBuilder();
    /**
     * Readable without a service instance; it is true between onCreate and onDestroy.
     */
    public static boolean isRunning = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void removeLogView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getParent is non-null only if addView ran, so a window that was never attached
            // because overlay permission was missing is not removed.
            if (null != windowManager && null != logView && null != logView.getParent()) {
                windowManager.removeView(logView);
            }
        }
    }

    /**
     * Moves the window by the raw-coordinate delta since the previous event, as in the
     * picture-in-picture window.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        private int downX;
        private int downY;
        private int lastX;
        private int lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - lastX;
                    int movedY = nowY - lastY;
                    lastX = nowX;
                    lastY = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // 手指的轻微抖动，会触发move事件，如果down到up中间相对距离没变，则认为是一次点击事件
                    if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                        return true;
                    }
                    break;
            }
            return false;
        }
    }

    private void addLogView() {
        // Builds the window at most once for each service instance.
        if (logView == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = ViewUtil.dp2px(getApplicationContext(), 180);
            layoutParams.height = ViewUtil.dp2px(getApplicationContext(), 250);
            // x keeps its default of 0, so the window opens at the left edge, 100 px from the top.
            layoutParams.y = 100;
            logView = View.inflate(getApplicationContext(), R.layout.ezm_widget_float_logcat, null);
            contentView = logView.findViewById(R.id.tvContent);
            logView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopSelf();
                }
            });
            logView.findViewById(R.id.tvClear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logBuilder.delete(0, logBuilder.length());
                    contentView.setText("");
                }
            });
            contentView.setMovementMethod(new ScrollingMovementMethod());
            // Without overlay permission the view is still built and receives text, but it is
            // never shown.
            if (android.provider.Settings.canDrawOverlays(this)) {
                windowManager.addView(logView, layoutParams);
                logView.setOnTouchListener(new FloatingOnTouchListener());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addLogView();
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeLogView();
        isRunning = false;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A null intent, as on a system restart, or an intent without the extra only falls through
        // to the default handling.
        String content = intent != null ? intent.getStringExtra("KEY_LOG_CONTENT") : null;
        if (!TextUtils.isEmpty(content)) {
            logBuilder.append(content).append("\n");
            // Once the buffer passes 10000 chars, the oldest 5000 are removed; for example, 10020
            // chars become 5020. The cut can land in the middle of a line.
            if (logBuilder.length() > 10000) {
                logBuilder.delete(0, 5000);
            }
            if (null != contentView) {
                contentView.setText(logBuilder.toString());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
