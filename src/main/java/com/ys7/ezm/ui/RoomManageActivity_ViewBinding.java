/*
 * Looks up the activity's title bar, tab layout, view pager and container by id and stores each in
 * the matching activity field, casting to the field's type. Debounced clicks on the search view go
 * to the activity's no-argument onClick. The search view is kept in a field so that unbind can
 * detach its listener; unbind also nulls every bound field.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public class RoomManageActivity_ViewBinding implements Unbinder {
  private RoomManageActivity target;

  private View viewCvSearch;

  @UiThread
  public RoomManageActivity_ViewBinding(RoomManageActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cvSearch, "method 'onClick'");
    viewCvSearch = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomManageActivity target = this.target;
    // Clearing target before anything else makes unbind one-shot: a second call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.flContainer = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    viewCvSearch.setOnClickListener(null);
    viewCvSearch = null;
  }
}
