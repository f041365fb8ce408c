/*
 * Wires DateHolder's three text fields to their views in the item layout, then clears them again.
 * The constructor looks each view up by id and fails if a required view is missing or of another
 * type. unbind() drops the references.
 */
package com.ys7.ezm.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class DateHolder_ViewBinding implements Unbinder {
  private DateHolder target;

  @UiThread
  public DateHolder_ViewBinding(DateHolder target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateHolder target = this.target;
    // Rejects a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvMonth = null;
    target.tvWeek = null;
  }
}
