/*
 * Binds an InviteHolder. It fills the count text view and puts a debouncing click listener on the
 * invite layout, which passes the clicked view to onClick. unbind nulls the count and removes that
 * listener, and throws if repeated.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class InviteHolder_ViewBinding implements Unbinder {
  private InviteHolder target;

  /**
   * The holder has no field for the invite layout, so this reference is kept only to let unbind
   * detach the listener.
   */
  private View inviteView;

  @UiThread
  public InviteHolder_ViewBinding(final InviteHolder target, View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llInvite, "method 'onClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
