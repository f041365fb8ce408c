/*
 * Connects an MtSearchHolder to its row layout. The constructor looks up each required child view
 * by id, stores it in the holder's fields, and attaches a click listener on the row root that
 * forwards to the holder's onClick. unbind reverses this, clearing the fields and the listener,
 * and may be called only once per binding.
 */
package com.ys7.ezm.ui.adapter.org;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MtSearchHolder_ViewBinding implements Unbinder {
    private MtSearchHolder target;

    private View llRootView;

    @UiThread
    public MtSearchHolder_ViewBinding(final MtSearchHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the layout lacks the id
        // or the view has another type.
        target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", MtTextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tvDepartmentName, "field 'tvDepartmentName'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRoot, "method 'onClick'");
        llRootView = view;
        // The debouncing listener drops clicks that come too soon after a previous one, so a quick
        // double tap toggles selection only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MtSearchHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelector = null;
        target.ivAvatar = null;
        target.tvUserName = null;
        target.tvDepartmentName = null;
        target.tvCompanyName = null;

        // Removing the listener drops the view's reference back to the holder.
        llRootView.setOnClickListener(null);
        llRootView = null;
    }
}
