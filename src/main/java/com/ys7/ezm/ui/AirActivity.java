/*
 * Shows a blank screen that closes itself as soon as it opens, with no enter or exit animation, so
 * the activity behind it comes back to the front. start limits how often it launches through a
 * shared static timestamp. startWithNewTask launches from the SDK-wide context instead.
 */
package com.ys7.ezm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.ui.base.YsBaseActivity;
import com.ys7.ezm.util.LG;

/**
 * 启动后立即finish，系统回到前一个activity，且不播放开启和关闭动画
 */

public class AirActivity extends YsBaseActivity {
    /**
     * Time of the last start call, whether it launched or not; one value shared by all callers in
     * the process.
     */
    private static long lastStartTime;

    @SuppressLint("NewApi")
    public static void start(Context context) {
        // Calls less than 300 ms apart are dropped, yet the stamp still moves forward, so a steady
        // stream stays dropped: calls at 0, 200 and 400 ms launch only once, since 400 - 200 <
        // 300.
        if (System.currentTimeMillis() - lastStartTime < 300) {
            lastStartTime = System.currentTimeMillis();
            return;
        }

        lastStartTime = System.currentTimeMillis();

        LG.log("[EzmSDK]AirActivity===start");
        Intent intent = new Intent(context, AirActivity.class);
        context.startActivity(intent);
    }

    public static void startWithNewTask() {

        // With no SDK context there is nothing to start from, so the call does nothing.
        if (EzmSDK.getContext() == null) {
            return;
        }

        Intent intent = new Intent(EzmSDK.getContext(), AirActivity.class);
        // The flag lets the start succeed even when the SDK context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EzmSDK.getContext().startActivity(intent);
    }

    @Override
    protected int provideLayoutId() {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        finish();

        // Zero for both resources suppresses the close animation of the finish just requested.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 本页不记为顶部Activity
        TOP_ACTIVITY = null;
    }
}
