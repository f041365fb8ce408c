/*
 * Binds CompanyHolder's selector icon and name text to views in its item layout and sends
 * debounced clicks on clRoot to onClick. unbind nulls both fields and removes the listener, and a
 * second call throws because target has already been cleared.
 */
package com.ys7.ezm.org.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class CompanyHolder_ViewBinding implements Unbinder {
    private CompanyHolder target;

    private View clRootView;

    @UiThread
    public CompanyHolder_ViewBinding(final CompanyHolder target, View source) {
        this.target = target;

        View view;
        target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", MtTextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
        // clRoot is only a click source; no holder field keeps it, so only clRootView remembers it
        // for unbind.
        view = Utils.findRequiredView(source, R.id.clRoot, "method 'onClick'");
        clRootView = view;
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
        CompanyHolder target = this.target;
        // target is nulled on the first unbind, so calling it again is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelector = null;
        target.tvCompanyName = null;

        clRootView.setOnClickListener(null);
        clRootView = null;
    }
}
