/*
 * Looks up DismissActivity's six views under a root view and assigns them to its package-private
 * fields, then wires the back arrow to the activity's onClick through a DebouncingOnClickListener.
 * unbind undoes the wiring: it clears the fields and the click listener, and a second call throws
 * because target is already null.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class DismissActivity_ViewBinding implements Unbinder {
  private DismissActivity target;

  private View navBackView;

  @UiThread
  public DismissActivity_ViewBinding(DismissActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DismissActivity_ViewBinding(final DismissActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // quoted string names the field in that error.
    target.tvConditionTip1 = Utils.findRequiredViewAsType(source, R.id.tvConditionTip1, "field 'tvConditionTip1'", TextView.class);
    target.tvConditionTip2 = Utils.findRequiredViewAsType(source, R.id.tvConditionTip2, "field 'tvConditionTip2'", TextView.class);
    target.ivConditionResult1 = Utils.findRequiredViewAsType(source, R.id.ivConditionResult1, "field 'ivConditionResult1'", AppCompatImageView.class);
    target.ivConditionResult2 = Utils.findRequiredViewAsType(source, R.id.ivConditionResult2, "field 'ivConditionResult2'", AppCompatImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    target.tvDismissTitle = Utils.findRequiredViewAsType(source, R.id.tvDismissTitle, "field 'tvDismissTitle'", TextView.class);
    // The back arrow is kept only in navBackView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ivNavBack, "method 'onClick'");
    navBackView = view;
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
    DismissActivity target = this.target;
    // A null target means unbind has already run, so repeat calls fail instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConditionTip1 = null;
    target.tvConditionTip2 = null;
    target.ivConditionResult1 = null;
    target.ivConditionResult2 = null;
    target.btnConfirm = null;
    target.tvDismissTitle = null;

    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
