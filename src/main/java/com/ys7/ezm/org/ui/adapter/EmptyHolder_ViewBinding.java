/*
 * Hooks EmptyHolder's two buttons to its onClick handler through debouncing listeners, looking
 * each up by id and failing if either is missing. The holder has no view fields, so unbind only
 * removes the two listeners and clears the references kept for that purpose. A second unbind
 * throws because target was already nulled.
 */
package com.ys7.ezm.org.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class EmptyHolder_ViewBinding implements Unbinder {
    private EmptyHolder target;

    private View btnJoinView;
    private View btnCreateView;

    @UiThread
    public EmptyHolder_ViewBinding(final EmptyHolder target, View source) {
        this.target = target;

        View view;
        // The button is needed only as a click source, so it is kept in btnJoinView for unbind
        // rather than on the holder.
        view = Utils.findRequiredView(source, R.id.btnJoin, "method 'onClick'");
        btnJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both buttons share one handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btnCreate, "method 'onClick'");
        btnCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnJoinView.setOnClickListener(null);
        btnJoinView = null;
        btnCreateView.setOnClickListener(null);
        btnCreateView = null;
    }
}
