/*
 * Connects a BeginHolder to its row views. The constructor looks up the time text and the root
 * view, failing if either is missing, and routes root clicks to onClick. unbind clears those
 * references and the listener, and may run only once.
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

public class BeginHolder_ViewBinding implements Unbinder {
  private BeginHolder target;

  private View clRootView;

  @UiThread
  public BeginHolder_ViewBinding(final BeginHolder target, View source) {
    this.target = target;

    View view;
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clRoot, "field 'clRoot' and method 'onClick'");
    target.clRoot = view;
    clRootView = view;
    // The debouncing wrapper drops a repeat tap that arrives right after the first, so a double
    // tap opens one picker.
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
    BeginHolder target = this.target;
    // The first unbind nulls target, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBeginTime = null;
    target.clRoot = null;

    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
