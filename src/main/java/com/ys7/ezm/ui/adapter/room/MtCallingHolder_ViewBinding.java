/*
 * Attaches an MtCallingHolder to its row layout. Each required child view is found by id and
 * stored in the holder, and both buttons get a click listener that passes the tapped view to the
 * holder's single onClick, which tells them apart by id. unbind clears the fields and both
 * listeners and may be called only once.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MtCallingHolder_ViewBinding implements Unbinder {
    private MtCallingHolder target;

    private View btnLeftView;
    private View btnRightView;

    @UiThread
    public MtCallingHolder_ViewBinding(final MtCallingHolder target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        // The description names both the field and the method, so the error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onClick'");
        // castView checks that the found view is a Button and fails with the field name otherwise.
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        btnLeftView = view;
        // Debouncing ignores a click that follows another too quickly, so a double tap does not
        // send two cancel or call requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed on so onClick can compare its id with btnLeft and btnRight.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onClick'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
        btnRightView = view;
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
        MtCallingHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvStatus = null;
        target.btnLeft = null;
        target.btnRight = null;

        // Listeners are removed through the stored views, because the holder's button fields are
        // already null at this point.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
