/*
 * Connects HistoryItemHolder's annotated fields and click handler to the views of one row layout,
 * and later undoes that link. The constructor looks up each id in the source view, which fails if
 * a view is missing or has the wrong type. It then assigns the fields and sends taps on the root
 * to target.onClick. unbind clears the fields and the listener and may run only once.
 */
package com.ys7.ezm.ui.adapter.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class HistoryItemHolder_ViewBinding implements Unbinder {
    private HistoryItemHolder target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View viewClRoot;

    @UiThread
    public HistoryItemHolder_ViewBinding(final HistoryItemHolder target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onClick'");
        target.clRoot = Utils.castView(view, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
        viewClRoot = view;
        // The debouncing listener drops taps that come in quick succession, so a double tap opens
        // the detail screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryItemHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clRoot = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvType = null;
        target.tvId = null;

        // Removing the listener stops later taps from reaching a holder whose fields are now null.
        viewClRoot.setOnClickListener(null);
        viewClRoot = null;
    }
}
