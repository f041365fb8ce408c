/*
 * Assigns MtMemberHolder's six view fields from a member row and sends taps on the content area to
 * its onClick. viewLine and cvExternalFlag are looked up as plain View, so any view type is
 * accepted for them, while the other fields must match their declared classes. The content area
 * has no field in the holder; this class keeps it only so that unbind can remove its listener.
 */
package com.ys7.ezm.ui.adapter.org;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MtMemberHolder_ViewBinding implements Unbinder {
    private MtMemberHolder target;

    private View viewLlContent;

    @UiThread
    public MtMemberHolder_ViewBinding(final MtMemberHolder target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", TextCircleImageView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.ivSelector = Utils.findRequiredViewAsType(source, R.id.ivSelector, "field 'ivSelector'", AppCompatImageView.class);
        target.cvExternalFlag = Utils.findRequiredView(source, R.id.cvExternalFlag, "field 'cvExternalFlag'");
        // Only the click method needs this view, so it is looked up but not cast or assigned to
        // the holder.
        view = Utils.findRequiredView(source, R.id.llContent, "method 'onClick'");
        viewLlContent = view;
        // Debouncing lets only one of several rapid taps through, so a double tap does not toggle
        // the member twice.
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
        MtMemberHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind fail on the check above.
        this.target = null;

        target.ivHeader = null;
        target.tvMemberName = null;
        target.tvRole = null;
        target.viewLine = null;
        target.ivSelector = null;
        target.cvExternalFlag = null;

        // Removing the listener stops taps after unbind from reaching onClick, which would read
        // fields that are now null.
        viewLlContent.setOnClickListener(null);
        viewLlContent = null;
    }
}
