/*
 * Binds HistoryActivity's single pull-to-refresh list by id, using the window's decor view as the
 * root when none is given. No click listeners are set, so unbind only nulls that field.
 */
package com.ys7.ezm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity activity;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity activity, View view) {
    this.activity = activity;

    activity.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(view, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity activity = this.activity;
    // A second unbind throws rather than clearing a field twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.pullToRefreshRecyclerView = null;
  }
}
