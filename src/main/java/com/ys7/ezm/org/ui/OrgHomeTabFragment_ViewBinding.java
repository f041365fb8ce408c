/*
 * Binds OrgHomeTabFragment's list, title bar and fab by id, and routes fab clicks through a
 * debouncing listener to the fragment's onClick. unbind clears those fields and the click
 * listener, and a second call throws because target has already been nulled.
 */
package com.ys7.ezm.org.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.MtTitleBar;
import com.ys7.ezm.ui.widget.pulltorefresh.PullToRefreshRecyclerView;

public class OrgHomeTabFragment_ViewBinding implements Unbinder {
  private OrgHomeTabFragment target;

  private View fabView;

  @UiThread
  public OrgHomeTabFragment_ViewBinding(final OrgHomeTabFragment target, View source) {
    this.target = target;

    View view;
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshRecyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    // The fab view is kept in fabView so unbind can detach its click listener after the fragment's
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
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
    OrgHomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshRecyclerView = null;
    target.titleBar = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
