/*
 * Close callback for the hang-on overlay. If the weakly held CallInActivity is still alive, it has
 * the activity stop the HangOnService first and then opens the incoming-call screen through
 * CallInActivity.startAirActivity.
 */
package com.ys7.ezm.service;

import android.annotation.SuppressLint;

import com.ys7.ezm.ui.CallInActivity;

import java.lang.ref.WeakReference;

public class HangOnCloseListener implements HangOnService.OnCloseListener {
    private WeakReference<CallInActivity> activityRef;

    public HangOnCloseListener(CallInActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClose() {
        if (activityRef.get() != null) {
            // 解除HangOnService监听
            activityRef.get().stopHangOnService();

            // 进入来电页面
            CallInActivity.startAirActivity(activityRef.get());
        }
    }
}
