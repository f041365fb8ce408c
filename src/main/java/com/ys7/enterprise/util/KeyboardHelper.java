/*
 * Detects the soft keyboard opening and closing by watching the bottom of the window's visible
 * frame on every global layout pass. Callers attach the listener with startListening. They must
 * call stopListening on the same helper so the identical listener instance is removed.
 */
package com.ys7.enterprise.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 键盘帮助类，通过接口回调监听键盘的弹起与收起及键盘高度。
 */
public class KeyboardHelper {

    private Activity activity;
    /**
     * -1 marks that no layout pass has been recorded yet.
     */
    private int lastBottom = -1;
    private int keyboardHeight = 0;
    private OnKeyboardStatusChangeListener listener;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        // Adjust-resize makes the visible frame shrink when the keyboard opens, which the layout
        // listener relies on; the screen is also locked to portrait.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void startListening() {
        activity.findViewById(android.R.id.content)
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);
    }

    public void stopListening() {
        activity.findViewById(android.R.id.content)
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that
            // area still visible.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int displayHeight = r.bottom;
            if (lastBottom == -1 || lastBottom == displayHeight) {
                // 第一次回调或高度未变，记录高度后返回
                lastBottom = displayHeight;
                return;
            }
            if (displayHeight < lastBottom) {
                // 键盘弹起
                keyboardHeight = lastBottom - displayHeight;
                if (listener != null) {
                    listener.onKeyboardShown(keyboardHeight);
                }
            } else {
                // 键盘消失
                if (listener != null) {
                    // Reports the height saved from the last opening, which is still 0 if the
                    // frame grows before any shrink was seen.
                    listener.onKeyboardHidden(keyboardHeight);
                }
            }
            lastBottom = displayHeight;
        }
    };

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
