package com.ys7.ezm.ui.widget.pulltorefresh;

import android.view.View;

/**
 * The pull directions a PullToRefreshBase allows and the listener of its pulls.
 */
public interface IPullToRefresh {

    enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    interface OnRefreshListener<V extends View> {
        /**
         * isHeader: true for a pull from the start (refresh), false from the end (load more).
         */
        void onRefresh(PullToRefreshBase<V> refreshView, boolean isHeader);
    }
}
