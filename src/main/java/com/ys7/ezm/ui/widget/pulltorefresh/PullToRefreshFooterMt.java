/*
 * Same texts and behaviour as PullToRefreshFooter; it adds nothing of its own.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;

/**
 * 会议首页列表上拉加载的底部
 */
public class PullToRefreshFooterMt extends PullToRefreshFooter {

    public PullToRefreshFooterMt(Context context) {
        super(context);
    }
}
