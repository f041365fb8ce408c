/*
 * Binds the swPassword Switch into a PwdSwitchHolder and releases it on unbind.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class PwdSwitchHolder_ViewBinding implements Unbinder {
  private PwdSwitchHolder target;

  @UiThread
  public PwdSwitchHolder_ViewBinding(PwdSwitchHolder target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no swPassword view or that view is not a Switch.
    target.swPassword = Utils.findRequiredViewAsType(source, R.id.swPassword, "field 'swPassword'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdSwitchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a repeated unbind throw.
    this.target = null;

    target.swPassword = null;
  }
}
