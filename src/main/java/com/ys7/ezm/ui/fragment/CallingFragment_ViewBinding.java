/*
 * Binds CallingFragment's recyclerView and tvInvite fields to views found in a source view and
 * routes tvInvite clicks to onViewClicked. ButterKnife.bind in CallingFragment locates this class
 * by its _ViewBinding name. unbind clears both fields and the click listener.
 */
package com.ys7.ezm.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class CallingFragment_ViewBinding implements Unbinder {
  private CallingFragment target;

  private View inviteView;

  @UiThread
  public CallingFragment_ViewBinding(final CallingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvInvite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    inviteView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so onViewClicked does not fire twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallingFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here; CallingFragment nulls
    // its Unbinder to avoid that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvInvite = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
