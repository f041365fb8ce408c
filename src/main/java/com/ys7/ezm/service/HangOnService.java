/*
 * Service that shows a draggable overlay window inflated from the call-in layout, on Android M and
 * later and only with overlay permission; it adds the window in onCreate and removes it in
 * onDestroy. Binding returns a HangOnBinder that carries a HangOnCloseListener. The window's touch
 * listener moves it while dragging. When a gesture ends close to where it began, the touch
 * listener calls that close listener itself, since the view has no click listener.
 */
package com.ys7.ezm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ys7.ezm.R;

public class HangOnService extends Service {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 通过binder返回的东西
     */
    public static class HangOnBinder extends Binder {
        /**
         * Typed as the concrete HangOnCloseListener rather than the OnCloseListener interface, so
         * only that implementation can be registered.
         */
        private HangOnCloseListener closeListener;

        /**
         * 获取set时的listener
         */
        public HangOnCloseListener getCloseListener() {
            return closeListener;
        }

        /**
         * 设置关闭的listener
         */
        public void setCloseListener(HangOnCloseListener listener) {
            this.closeListener = listener;
        }
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View hangView;

    private HangOnBinder binder;

    public HangOnService() {
    }

    /**
     * 移除挂起按钮
     */
    private void removeHangView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (windowManager != null && hangView != null) {
                windowManager.removeView(hangView);
            }
        }
    }

    /**
     * 添加挂起按钮
     */
    private void addHangView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When permission is missing nothing is added and hangView stays null, so
            // removeHangView skips the removal.
            if (Settings.canDrawOverlays(this)) {
                hangView = View.inflate(getApplicationContext(), R.layout.ezm_call_in_scall, null);

                // The touch listener is this view's only input handler; it handles both dragging
                // and the tap that calls the close listener.
                hangView.setOnTouchListener(new FloatingOnTouchListener());

                windowManager.addView(hangView, layoutParams);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Created on the first bind and reused afterwards, so every client shares one binder and
        // one listener slot.
        if (binder == null) {
            binder = new HangOnBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // WRAP_CONTENT sizes the window to the inflated layout. The starting position of 300, 300
        // is in raw pixels, not dp, counted from the top-left because of the LEFT|TOP gravity.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 300;
        layoutParams.y = 300;

        // 创建并显示浮窗
        addHangView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeHangView();
    }

    /**
     * 移动监听器
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int downX;
        private int downY;
        private int lastX;
        private int lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    // Each move adds only the change since the previous event. Starting from 300,
                    // 300, a finger going from (400, 500) to (420, 490) moves the window to 320,
                    // 290.
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A tap needs less than 10 px of movement on both axes. A release exactly 10
                    // px away counts as a drag and does not open the call screen.
                    if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
                        // 进入来电Activity。
                        if (binder != null) {
                            binder.getCloseListener().onClose();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Always returns false, so the view's own touch handling still receives every event.
            return false;
        }
    }
}
