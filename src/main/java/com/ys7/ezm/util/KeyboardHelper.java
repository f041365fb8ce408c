/*
 * Detects the soft keyboard by watching the visible window height of an activity. The constructor
 * sets resize input mode and locks portrait; startListening adds a global layout listener that
 * compares each visible height with the first one measured and reports the difference to the
 * registered listener; stopListening removes that same listener.
 */
package com.ys7.ezm.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardHelper {
    private Activity activity;
    private int keyboardHeight = 0;
    private int initialHeight = 0;
    private OnKeyboardStatusChangeListener listener;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
        // Resize mode shrinks the visible frame when the keyboard opens, which is what the height
        // comparison measures.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 固定竖屏
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // The baseline height is taken once and never remeasured, so the orientation is held
            // fixed.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 添加监听
    public void startListening() {
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // 销毁监听
    public void stopListening() {
        // Removal needs the same listener instance that startListening added.
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 当前窗口的可见区域
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();

            // The first layout sets the baseline; after that, a visible height of 1100 against a
            // baseline of 1920 reports a keyboard height of 820.
            if (initialHeight == 0) {
                // 取最初始的值为软键盘弹出的基准值
                initialHeight = visibleHeight;
            } else if (initialHeight != visibleHeight) {//软键盘弹出时高度会被切一块
                // 软键盘高度
                keyboardHeight = initialHeight - visibleHeight;
                if (listener != null) {
                    listener.onKeyboardHeightChanged(keyboardHeight);
                }
            } else if (keyboardHeight > 0 && listener != null) {
                // keyboardHeight is not reset, so once any change was seen, every later layout at
                // the baseline height reports onKeyboardStable with the last measured value.
                listener.onKeyboardStable(keyboardHeight);
            }
        }
    };

    // 设置监听
    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    // 键盘状态变化的回调
    public interface OnKeyboardStatusChangeListener {
        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardStable(int keyboardHeight);
    }
}
