/*
 * Shows one centred hint text in a frame and switches it among three string resources given by the
 * subclass. PullToRefreshBase calls onPull while a pull grows and onRefreshing once the pull is
 * released past the refresh height.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The header or footer shown during a pull: a hint for pulling, for release and for loading.
 */
public abstract class LoadingLayout extends FrameLayout {
    private final TextView tvHint;
    private final int pullText;
    private final int releaseText;
    private final int refreshingText;

    protected LoadingLayout(Context context, int pullText, int releaseText, int refreshingText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.refreshingText = refreshingText;
        tvHint = new TextView(context);
        addView(tvHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * True once the pull reaches the refresh height, which switches the hint to the release text.
     */
    void onPull(boolean releaseToRefresh) {
        tvHint.setText(releaseToRefresh ? releaseText : pullText);
    }

    void onRefreshing() {
        tvHint.setText(refreshingText);
    }
}
