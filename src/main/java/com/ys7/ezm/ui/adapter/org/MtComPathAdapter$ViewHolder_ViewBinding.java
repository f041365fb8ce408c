/*
 * Links the path adapter's item holder to its name and arrow views and sends taps on the name to
 * the holder's onClick. The constructor has to run before setData, since setData writes to these
 * fields. unbind clears them and the listener, and throws if it is called twice.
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

public class MtComPathAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MtComPathAdapter.ViewHolder target;

    private View viewTvName;

    @UiThread
    public MtComPathAdapter$ViewHolder_ViewBinding(final MtComPathAdapter.ViewHolder target,
            View source) {
        this.target = target;

        View view;
        // The name view is both a field and the click source, so it is cast to TextView and also
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
        viewTvName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // The arrow only gets a field; it has no click handler.
        target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tvArrow, "field 'tvArrow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MtComPathAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvArrow = null;

        // Clearing the listener stops a tap after unbind from calling onClick with cleared fields.
        viewTvName.setOnClickListener(null);
        viewTvName = null;
    }
}
