/*
 * Finds ManageSectionHolder's title view by id when constructed and clears it on unbind(). The
 * lookup throws if the view is missing or is not a TextView. unbind() throws if an earlier unbind
 * has already cleared the target.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ManageSectionHolder_ViewBinding implements Unbinder {
  private ManageSectionHolder target;

  @UiThread
  public ManageSectionHolder_ViewBinding(ManageSectionHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageSectionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
