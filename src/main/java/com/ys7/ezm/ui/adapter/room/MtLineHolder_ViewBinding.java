/*
 * Binds MtLineHolder's name text and default-line marker by id in the constructor and clears both
 * in unbind, which throws if called twice.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtLineHolder_ViewBinding implements Unbinder {
    private MtLineHolder holder;

    @UiThread
    public MtLineHolder_ViewBinding(MtLineHolder holder, View source) {
        this.holder = holder;

        holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        // iconSelect is looked up as a plain View since the holder only toggles its visibility.
        holder.iconSelect = Utils.findRequiredView(source, R.id.iconSelect, "field 'iconSelect'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MtLineHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvName = null;
        holder.iconSelect = null;
    }
}
