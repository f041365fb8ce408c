/*
 * Binds a MtDialog row holder's tvItem view and routes clicks on it, through a debouncing
 * Butterknife listener, to the holder's onClick. The view is also kept here so unbind can clear
 * the holder field and detach the listener.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtDialog$MtDialogHolder_ViewBinding implements Unbinder {
  private MtDialog.MtDialogHolder target;

  private View viewTvItem;

  @UiThread
  public MtDialog$MtDialogHolder_ViewBinding(final MtDialog.MtDialogHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvItem, "field 'tvItem' and method 'onClick'");
    target.tvItem = Utils.castView(view, R.id.tvItem, "field 'tvItem'", TextView.class);
    viewTvItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MtDialog.MtDialogHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than acting on
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;

    viewTvItem.setOnClickListener(null);
    viewTvItem = null;
  }
}
