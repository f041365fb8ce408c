/*
 * Binds the Space view of a SpaceHolder and clears it on unbind. Unbind may run once; a second
 * call throws.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class SpaceHolder_ViewBinding implements Unbinder {
  private SpaceHolder target;

  @UiThread
  public SpaceHolder_ViewBinding(SpaceHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks a Space with this id.
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
  }
}
