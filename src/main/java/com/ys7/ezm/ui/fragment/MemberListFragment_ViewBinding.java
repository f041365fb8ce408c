/*
 * Binds MemberListFragment's views and click handlers and later releases them. The constructor
 * finds each required view in source by id, casts it and stores it in the target's fields; the
 * five buttons also get a listener that forwards taps to target.onViewClicked, and those views are
 * kept here so unbind can detach their listeners. unbind clears the target's fields and listeners
 * and works once; a second call throws.
 */
package com.ys7.ezm.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MemberListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which uses null to detect a second call.
     */
    private MemberListFragment target;
    /**
     * The five button views are kept so their click listeners can be removed in unbind after the
     * target's fields are nulled.
     */
    private View viewTvInvite;
    private View viewTvMuteAll;
    private View viewTvMuteCancel;
    private View viewTvMore;
    private View viewTvRecycleHost;

    @UiThread
    public MemberListFragment_ViewBinding(final MemberListFragment target, View source) {
        this.target = target;
        // Each lookup uses ButterKnife's required-view helpers, which fail with the given field
        // description if the id is not in source or the view has another type.
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llBottom = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tvMuteAll, "field 'tvMuteAll' and method 'onViewClicked'");
        target.tvMuteAll = (TextView) Utils.castView(view, R.id.tvMuteAll, "field 'tvMuteAll'", TextView.class);
        this.viewTvMuteAll = view;
        // ButterKnife's debouncing listener ignores a tap that arrives before clicks are
        // re-enabled after the previous one, so quick repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMuteCancel, "field 'tvMuteCancel' and method 'onViewClicked'");
        target.tvMuteCancel = (TextView) Utils.castView(view, R.id.tvMuteCancel, "field 'tvMuteCancel'", TextView.class);
        this.viewTvMuteCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInvite, "field 'tvInvite' and method 'onViewClicked'");
        target.tvInvite = (TextView) Utils.castView(view, R.id.tvInvite, "field 'tvInvite'", TextView.class);
        this.viewTvInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
        target.tvMore = (TextView) Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
        this.viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecycleHost, "field 'tvRecycleHost' and method 'onViewClicked'");
        target.tvRecycleHost = (TextView) Utils.castView(view, R.id.tvRecycleHost, "field 'tvRecycleHost'", TextView.class);
        this.viewTvRecycleHost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        MemberListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.llBottom = null;
            target.tvMuteAll = null;
            target.tvMuteCancel = null;
            target.tvInvite = null;
            target.tvMore = null;
            target.tvRecycleHost = null;
            this.viewTvMuteAll.setOnClickListener(null);
            this.viewTvMuteAll = null;
            this.viewTvMuteCancel.setOnClickListener(null);
            this.viewTvMuteCancel = null;
            this.viewTvInvite.setOnClickListener(null);
            this.viewTvInvite = null;
            this.viewTvMore.setOnClickListener(null);
            this.viewTvMore = null;
            this.viewTvRecycleHost.setOnClickListener(null);
            this.viewTvRecycleHost = null;
        }
    }
}
