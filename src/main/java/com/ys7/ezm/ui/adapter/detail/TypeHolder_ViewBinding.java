/*
 * Binds tvType and clRoot into a TypeHolder and routes clicks on clRoot to its onClick. Unbind
 * clears the fields and detaches that click listener.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class TypeHolder_ViewBinding implements Unbinder {
  private TypeHolder target;

  private View clRootView;

  @UiThread
  public TypeHolder_ViewBinding(final TypeHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing clRoot view reports both uses.
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onClick'");
    target.clRoot = Utils.castView(view, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    // Kept so unbind can remove the listener, which holds a reference to target.
    clRootView = view;
    // DebouncingOnClickListener drops clicks that come right after an accepted one, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.clRoot = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
