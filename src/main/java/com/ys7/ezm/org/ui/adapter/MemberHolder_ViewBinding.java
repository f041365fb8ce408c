/*
 * Binds a MemberHolder's header image, name, role, phone and external-flag fields to views found
 * under a root view, and sets those fields back to null in unbind.
 */
package com.ys7.ezm.org.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MemberHolder_ViewBinding implements Unbinder {
  private MemberHolder holder;

  @UiThread
  public MemberHolder_ViewBinding(MemberHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain all five views.
    holder.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", TextCircleImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvRole = Utils.findRequiredViewAsType(source, R.id.tvRole, "field 'tvRole'", TextView.class);
    holder.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    holder.cvExternalFlag = Utils.findRequiredView(source, R.id.cvExternalFlag, "field 'cvExternalFlag'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberHolder holder = this.holder;
    // A second unbind finds holder already null and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first marks this binding as spent before the fields are cleared.
    this.holder = null;

    holder.ivHeader = null;
    holder.tvName = null;
    holder.tvRole = null;
    holder.tvPhone = null;
    holder.cvExternalFlag = null;
  }
}
