/*
 * Attaches SupportDialog.onClick to the dial and cancel buttons. Each required view is found under
 * the root, stored, and given a debouncing listener that passes on the clicked view. unbind drops
 * the target, then clears both listeners and references, and throws if the bindings were already
 * cleared.
 */
package com.ys7.enterprise.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.enterprise.R;

public class SupportDialog_ViewBinding implements Unbinder {
  private SupportDialog target;

  private View btnDialView;

  private View btnCancelView;

  @UiThread
  public SupportDialog_ViewBinding(SupportDialog target) {
    // Defaults the search root to the dialog window's decor view, so the content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportDialog_ViewBinding(final SupportDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnDial, "method 'onClick'");
    btnDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first turns any second unbind into an exception rather than a second pass
    // over views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnDialView.setOnClickListener(null);
    btnDialView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
