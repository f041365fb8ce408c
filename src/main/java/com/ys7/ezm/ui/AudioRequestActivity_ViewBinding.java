/*
 * Wires AudioRequestActivity's views. It finds the subtitle text and the list by id, stores them
 * in the activity's fields, and sends clicks on the back and refuse-all controls to its onClick.
 * unbind reverses all of this and may run only once per binding.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class AudioRequestActivity_ViewBinding implements Unbinder {
  private AudioRequestActivity target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View navBackView;

  private View refuseAllView;

  @UiThread
  public AudioRequestActivity_ViewBinding(AudioRequestActivity target) {
    // Searches from the window's decor view, so the content must already be in place; any required
    // view that is not found makes the binding fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRequestActivity_ViewBinding(final AudioRequestActivity target, View source) {
    this.target = target;

    View view;
    target.tvNavTittleSub = Utils.findRequiredViewAsType(source, R.id.tvNavTittleSub, "field 'tvNavTittleSub'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flNavBack, "method 'onClick'");
    navBackView = view;
    // ButterKnife's debouncing listener drops a click that follows right after another, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefuseAll, "method 'onClick'");
    refuseAllView = view;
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
    AudioRequestActivity target = this.target;
    // A second unbind fails at once rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNavTittleSub = null;
    target.recyclerView = null;

    // Removing the listeners drops the activity references they hold through target.
    navBackView.setOnClickListener(null);
    navBackView = null;
    refuseAllView.setOnClickListener(null);
    refuseAllView = null;
  }
}
