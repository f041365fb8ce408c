/*
 * Footer for loading more, with hint texts for pull up, release to load and loading; its behaviour
 * comes from LoadingLayout.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;

import com.ys7.ezm.R;

/**
 * 上拉加载的底部
 */
public class PullToRefreshFooter extends LoadingLayout {

    public PullToRefreshFooter(Context context) {
        super(context, R.string.ezm_ptr_pull_up, R.string.ezm_ptr_release_load, R.string.ezm_ptr_loading);
    }
}
