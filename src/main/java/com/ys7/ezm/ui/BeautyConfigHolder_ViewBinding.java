/*
 * Connects the beauty panel to its layout. The constructor finds the seek bar area, the tab strip,
 * the pager and the reset label by id, stores them in the panel's fields, and sends reset clicks
 * to the panel's onClick through a debouncing listener. unbind undoes both, clearing the fields
 * and the click listener, and throws if called a second time.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ys7.ezm.R;

public class BeautyConfigHolder_ViewBinding implements Unbinder {
  private BeautyConfigHolder target;

  private View viewTvReset;

  @UiThread
  public BeautyConfigHolder_ViewBinding(final BeautyConfigHolder target, View source) {
    this.target = target;

    View view;
    target.viewSeekBar = Utils.findRequiredView(source, R.id.viewSeekBar, "field 'viewSeekBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    // The reset view is kept here so unbind can still detach its click listener after it clears
    // the panel's own field.
    viewTvReset = view;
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
    BeautyConfigHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSeekBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvReset = null;

    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
