/*
 * Finds the content text view in an empty-state row and assigns it to the holder, then clears it
 * on unbind. unbind throws if the binding was already cleared, so it can run only once.
 */
package com.ys7.ezm.ui.adapter.org;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtDepartmentEmptyHolder_ViewBinding implements Unbinder {
    private MtDepartmentEmptyHolder target;

    @UiThread
    public MtDepartmentEmptyHolder_ViewBinding(MtDepartmentEmptyHolder target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks tvContent or if that view is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MtDepartmentEmptyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
