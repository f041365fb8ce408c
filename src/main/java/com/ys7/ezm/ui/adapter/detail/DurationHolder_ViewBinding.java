/*
 * Connects a DurationHolder to its row views. It finds the required duration text and root view,
 * failing if either is absent, and sends root clicks to onClick. unbind nulls both fields,
 * detaches the click listener and may run only once.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class DurationHolder_ViewBinding implements Unbinder {
  private DurationHolder target;

  private View clRootView;

  @UiThread
  public DurationHolder_ViewBinding(final DurationHolder target, View source) {
    this.target = target;

    View view;
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onClick'");
    target.clRoot = view;
    clRootView = view;
    // The debouncing listener ignores a tap that follows right after another, so one picker opens
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DurationHolder target = this.target;
    // target is nulled on the first unbind, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDuration = null;
    target.clRoot = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
