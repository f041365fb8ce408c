/*
 * Service that shows a draggable floating button as a system overlay window, on Android M and
 * later and only when overlay permission is granted. onCreate fills in the window parameters and
 * adds the view, and onDestroy removes it. Clients that bind get a FloatingButtonBinder and
 * register an OnCloseListener on it. Dragging moves the overlay by changing its layout params,
 * while a tap with little movement reaches the click handler, which calls that listener.
 */
package com.ys7.ezm.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.util.ViewUtil;

public class FloatingButtonService extends Service {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * 通过binder返回的东西
     */
    public static class FloatingButtonBinder extends Binder {
        /**
         * Set by the bound client; the click handler reads it through getCloseListener on each
         * tap.
         */
        private OnCloseListener closeListener;

        /**
         * 获取点击set时的listener
         */
        public OnCloseListener getCloseListener() {
            return closeListener;
        }

        /**
         * 设置点关闭的listener
         */
        public void setCloseListener(OnCloseListener listener) {
            this.closeListener = listener;
        }
    }

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatingView;

    /**
     * Created on the first onBind and reused afterwards, so every bind returns the same binder and
     * the same listener slot.
     */
    private FloatingButtonBinder binder;

    public FloatingButtonService() {
    }

    /**
     * 移除悬浮按钮
     */
    private void removeFloatingView() {
        // Guarded the same way as addFloatingView, because the view is only added on M or later;
        // floatingView stays null when permission was missing, so nothing is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (windowManager != null && floatingView != null) {
                windowManager.removeView(floatingView);
            }
        }
    }

    /**
     * 添加悬浮按钮
     */
    private void addFloatingView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                floatingView = View.inflate(EzmSDK.getContext(), R.layout.ezm_widget_float_button, null);

                // layoutParams must already be filled in, which is why addFloatingView runs at the
                // end of onCreate.
                windowManager.addView(floatingView, layoutParams);

                floatingView.setOnTouchListener(new FloatingOnTouchListener());

                floatingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // binder is null until some client has bound, and in that case a tap does
                        // nothing.
                        if (binder != null) {
                            binder.getCloseListener().onClose();
                        }
                    }
                });
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new FloatingButtonBinder();
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on; earlier releases
        // use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The button is a 56dp square converted to pixels. The x and y below place its top-left
        // corner 30dp and 77dp from the screen's top-left, as set by the LEFT|TOP gravity.
        int windowWidth = ViewUtil.dp2px(getApplicationContext(), 56);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the small window reach the apps behind it, and
        // FLAG_NOT_FOCUSABLE keeps the window from taking key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = windowWidth;
        layoutParams.height = windowWidth;
        layoutParams.x = ViewUtil.dp2px(getApplicationContext(), 30);
        layoutParams.y = ViewUtil.dp2px(getApplicationContext(), 77);

        addFloatingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        removeFloatingView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 移动监听器
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        /**
         * downX/downY keep where the gesture began, to tell a tap from a drag. lastX/lastY keep
         * the previous position, so each move applies only the change since the last event.
         */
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
                    // Raw screen coordinates are used because the view itself moves. For example,
                    // last (100, 200) and now (130, 210) shift the window 30 px right and 10 px
                    // down.
                    int dx = x - lastX;
                    int dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A release more than 10 px from the touch-down point on either axis counts as
                    // a drag. A release exactly 10 px away still counts as a tap and lets the
                    // click fire.
                    if (Math.abs(upX - downX) > 10 || Math.abs(upY - downY) > 10) {
                        // onTouchListener是在onClickListener前边的,我们已经处理过移动事件了,如果这里不return true,就还会继续处理onClick.
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the view's own handling, so a press and release
            // within the threshold reaches the OnClickListener.
            return false;
        }
    }

}
