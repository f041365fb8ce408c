/*
 * Binds ChooseMemberActivity's title bar, pull-to-refresh list and back card, and sends back-card
 * clicks to the activity's onClick. The back view is kept so unbind can remove its listener and
 * clear the fields, and a second unbind throws.
 */
package com.ys7.ezm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public class ChooseMemberActivity_ViewBinding implements Unbinder {
  private ChooseMemberActivity target;

  private View backView;

  @UiThread
  public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMemberActivity_ViewBinding(final ChooseMemberActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    // One lookup serves both the ivBack field and its click handler; castView then checks that the
    // view is a CardView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", CardView.class);
    backView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled after the
    // previous one.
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
    ChooseMemberActivity target = this.target;
    // Clearing target first makes a later unbind call fail instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.pullToRefreshRecyclerView = null;
    target.ivBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
