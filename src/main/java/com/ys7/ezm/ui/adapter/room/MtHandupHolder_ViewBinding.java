/*
 * Binds MtHandupHolder to its row: the constructor assigns the avatar and text views and attaches
 * one debounced listener each to the refuse and agree views, both forwarding to holder.onClick
 * with the tapped view. unbind clears the fields and detaches both listeners, and may run only
 * once.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class MtHandupHolder_ViewBinding implements Unbinder {
  private MtHandupHolder holder;

  private View refuseView;

  private View agreeView;

  @UiThread
  public MtHandupHolder_ViewBinding(final MtHandupHolder holder, View source) {
    this.holder = holder;

    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    holder.tvFormat = Utils.findRequiredViewAsType(source, R.id.tvFormat, "field 'tvFormat'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvRefuse, "method 'onClick'");
    // The view is kept in a field so unbind can remove this listener later.
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view lets onClick tell refuse from agree by its id.
        holder.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgree, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MtHandupHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvFormat = null;

    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
