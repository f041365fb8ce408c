/*
 * Routes clicks on the edit, cancel-meeting and cancel buttons of a DetailMoreDialog to its
 * onClick method and clears those listeners on unbind. Views are found under the given source
 * view, or under the dialog window's decor view in the one-argument constructor. A missing id
 * makes findRequiredView throw at bind time. Each button gets its own DebouncingOnClickListener
 * that drops quick repeat clicks, and all three pass the clicked view through unchanged. onClick
 * then picks the action by the view's id.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class DetailMoreDialog_ViewBinding implements Unbinder {
  private DetailMoreDialog target;

  private View editView;

  private View cancelMeetingView;

  private View cancelView;

  @UiThread
  public DetailMoreDialog_ViewBinding(DetailMoreDialog target) {
    // Called from ButterKnife.bind(dialog); the layout must already be set, or the first
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailMoreDialog_ViewBinding(final DetailMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelMeeting, "method 'onClick'");
    cancelMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMoreDialog target = this.target;
    // A repeated unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners hold the dialog, so they are cleared before the view references are dropped.
    editView.setOnClickListener(null);
    editView = null;
    cancelMeetingView.setOnClickListener(null);
    cancelMeetingView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
