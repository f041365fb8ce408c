/*
 * Header for refreshing, with hint texts for pull down, release to refresh and refreshing; its
 * behaviour comes from LoadingLayout.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;

import com.ys7.ezm.R;

/**
 * 下拉刷新的头部
 */
public class PullToRefreshHeader extends LoadingLayout {

    public PullToRefreshHeader(Context context) {
        super(context, R.string.ezm_ptr_pull_down, R.string.ezm_ptr_release_refresh, R.string.ezm_ptr_refreshing);
    }
}
