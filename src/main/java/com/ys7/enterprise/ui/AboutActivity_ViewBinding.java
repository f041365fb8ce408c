/*
 * Connects AboutActivity's views. It looks up the two text fields and the three clickable rows
 * inside a root view, and sends each row's click to onViewClicked through a debouncing listener.
 * The row views are kept in fields so unbind can later detach their listeners and clear every
 * reference. unbind works only once: target is set to null on the first call, so a second call
 * throws.
 */
package com.ys7.enterprise.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.enterprise.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View updateView;

  private View feedbackView;

  private View supportView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error when the id is missing or the view is not a TextView; the
    // description string names the field in that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvPolicyDisplay = Utils.findRequiredViewAsType(source, com.ezviz.mt.R.id.tvPolicyDisplay, "field 'tvPolicyDisplay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUpdate, "method 'onViewClicked'");
    updateView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so one tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupport, "method 'onViewClicked'");
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes a second unbind hit this check and throw instead of nulling
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvPolicyDisplay = null;

    updateView.setOnClickListener(null);
    updateView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    supportView.setOnClickListener(null);
    supportView = null;
  }
}
