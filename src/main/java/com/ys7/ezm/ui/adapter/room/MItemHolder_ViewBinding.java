/*
 * Fills an MItemHolder's view fields by looking up each id in the row layout, and clears them
 * again in unbind. It attaches no click listeners, since the holder sets its own in setData.
 * unbind may run only once per binding.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MItemHolder_ViewBinding implements Unbinder {
    private MItemHolder target;

    @UiThread
    public MItemHolder_ViewBinding(MItemHolder target, View source) {
        this.target = target;

        target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
        target.tvMemberManage = Utils.findRequiredViewAsType(source, R.id.tvMemberManage, "field 'tvMemberManage'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", LinearLayout.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", MtTextView.class);
        // Kept as a plain View because the holder only changes its visibility.
        target.cvExternalFlag = Utils.findRequiredView(source, R.id.cvExternalFlag, "field 'cvExternalFlag'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MItemHolder target = this.target;
        // Throws if the bindings were already cleared, so a double unbind is reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvMemberName = null;
        target.tvMemberManage = null;
        target.ivAvatar = null;
        target.clRoot = null;
        target.tvDelete = null;
        target.cvExternalFlag = null;
    }
}
