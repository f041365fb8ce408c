/*
 * Assigns the department holder's name view from the row layout and clears it on unbind. Binding
 * fails if the view is missing or not a TextView, and a second unbind throws.
 */
package com.ys7.ezm.ui.adapter.org;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtDepartmentHolder_ViewBinding implements Unbinder {
    private MtDepartmentHolder target;

    @UiThread
    public MtDepartmentHolder_ViewBinding(MtDepartmentHolder target, View source) {
        this.target = target;

        target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tvOrgName, "field 'tvOrgName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MtDepartmentHolder target = this.target;
        // Nulling target makes this check reject any later unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrgName = null;
    }
}
