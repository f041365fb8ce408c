/*
 * Finds the required limit switch for a LimitSwitchHolder on construction, failing if it is
 * absent. unbind nulls the switch and the target, so only the first call succeeds.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class LimitSwitchHolder_ViewBinding implements Unbinder {
  private LimitSwitchHolder target;

  @UiThread
  public LimitSwitchHolder_ViewBinding(LimitSwitchHolder target, View source) {
    this.target = target;

    target.swLimited = Utils.findRequiredViewAsType(source, R.id.swLimited, "field 'swLimited'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitSwitchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swLimited = null;
  }
}
