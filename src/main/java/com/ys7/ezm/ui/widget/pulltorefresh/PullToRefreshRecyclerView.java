/*
 * Puts a new RecyclerView inside the pull container and reports whether its ends are reached from
 * its scroll state.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that can be pulled at its top or bottom.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A list that cannot scroll up shows its top, so a header pull may start.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A list that cannot scroll down shows its end, so a footer pull may start.
        return !getRefreshableView().canScrollVertically(1);
    }
}
