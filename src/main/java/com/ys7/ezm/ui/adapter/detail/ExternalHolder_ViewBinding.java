/*
 * Looks up the required external-access switch for an ExternalHolder, failing if it is absent, and
 * clears it on unbind.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ExternalHolder_ViewBinding implements Unbinder {
  private ExternalHolder target;

  @UiThread
  public ExternalHolder_ViewBinding(ExternalHolder target, View source) {
    this.target = target;

    target.swExternal = Utils.findRequiredViewAsType(source, R.id.swExternal, "field 'swExternal'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalHolder target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swExternal = null;
  }
}
