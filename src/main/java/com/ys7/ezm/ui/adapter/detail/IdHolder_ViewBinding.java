/*
 * Finds the required id text view for an IdHolder when constructed, failing if it is absent. On
 * unbind it nulls that view and the target, and throws if called again.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class IdHolder_ViewBinding implements Unbinder {
  private IdHolder target;

  @UiThread
  public IdHolder_ViewBinding(IdHolder target, View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
  }
}
