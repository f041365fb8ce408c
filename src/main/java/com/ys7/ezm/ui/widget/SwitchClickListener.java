/*
 * Passes a click on to onDebouncedClick only when at least 500 ms have passed since the previous
 * click. A click inside that window restarts the window and, for a Switch, flips its checked state
 * back so the ignored toggle does not show.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.RequiresApi;

/**
 * 防抖动点击，间隔500ms
 * @hide
 */
public abstract class SwitchClickListener implements View.OnClickListener {

    //两次点击按钮之间的点击间隔不能少于500ms
    private static final int debounceInterval = 500;
    private long lastClickTime;

    @Override
    @RequiresApi(api = 14)
    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click passes.
        if (System.currentTimeMillis() - lastClickTime < debounceInterval) {
            lastClickTime = System.currentTimeMillis();
            if (v instanceof Switch) {
                Switch aSwitch = (android.widget.Switch) v;
                aSwitch.setChecked(!aSwitch.isChecked());
            }
        } else {
            lastClickTime = System.currentTimeMillis();
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
