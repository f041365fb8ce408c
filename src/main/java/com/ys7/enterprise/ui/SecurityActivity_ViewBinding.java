/*
 * Connects SecurityActivity's llUnregister view to its onClick. The constructor finds the view
 * under the given root, keeps it and installs a debouncing listener. unbind later removes that
 * listener and drops both references, and a second unbind throws IllegalStateException.
 */
package com.ys7.enterprise.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.enterprise.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  private View unregisterView;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llUnregister, "method 'onClick'");
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    unregisterView.setOnClickListener(null);
    unregisterView = null;
  }
}
