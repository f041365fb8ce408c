/*
 * Binds AutoMuteActivity's three check icons into its fields and sends clicks on the open, close
 * and auto rows to its onClick. It keeps each row view so that unbind can remove the listener
 * again.
 */
package com.ys7.ezm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class AutoMuteActivity_ViewBinding implements Unbinder {
  private AutoMuteActivity target;

  private View openView;

  private View closeView;

  private View autoView;

  @UiThread
  public AutoMuteActivity_ViewBinding(AutoMuteActivity target) {
    // Searches from the window's decor view, so the content must be set before this runs; a
    // required view that is missing throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoMuteActivity_ViewBinding(final AutoMuteActivity target, View source) {
    this.target = target;

    View view;
    target.iconOpen = Utils.findRequiredViewAsType(source, R.id.iconOpen, "field 'iconOpen'", MtTextView.class);
    target.iconClose = Utils.findRequiredViewAsType(source, R.id.iconClose, "field 'iconClose'", MtTextView.class);
    target.iconAuto = Utils.findRequiredViewAsType(source, R.id.iconAuto, "field 'iconAuto'", MtTextView.class);
    view = Utils.findRequiredView(source, R.id.llOpen, "method 'onClick'");
    openView = view;
    // The debouncing listener lets one click through and drops an immediate repeat, so a fast
    // double tap posts a single RoomMuteEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAuto, "method 'onClick'");
    autoView = view;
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
    AutoMuteActivity target = this.target;
    // Unbinding twice is treated as a state error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops every reference between these views and the
    // activity.
    target.iconOpen = null;
    target.iconClose = null;
    target.iconAuto = null;

    openView.setOnClickListener(null);
    openView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    autoView.setOnClickListener(null);
    autoView = null;
  }
}
