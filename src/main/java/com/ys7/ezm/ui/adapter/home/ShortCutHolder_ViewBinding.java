/*
 * Binds ShortCutHolder's five text fields by id and puts a click listener on the clRoot view that
 * forwards to the holder's onClick. The listener is a debouncing one, so rapid repeat taps are
 * dropped rather than each opening a screen. unbind() clears the fields, detaches the listener and
 * forgets both the root view and the target. It throws if called twice.
 */
package com.ys7.ezm.ui.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ShortCutHolder_ViewBinding implements Unbinder {
  private ShortCutHolder target;

  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View rootView;

  @UiThread
  public ShortCutHolder_ViewBinding(final ShortCutHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvDateTxt = Utils.findRequiredViewAsType(source, R.id.tvDateTxt, "field 'tvDateTxt'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.clRoot, "method 'onClick'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is declared final so the anonymous listener can capture it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortCutHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvId = null;
    target.tvDateTxt = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
