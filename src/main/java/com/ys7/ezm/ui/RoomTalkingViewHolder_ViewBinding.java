/*
 * Fills the holder's text view and recycler view from the source view, throwing if either id is
 * missing or has the wrong type. unbind nulls both fields and throws if the binding was already
 * cleared.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class RoomTalkingViewHolder_ViewBinding implements Unbinder {
  private RoomTalkingViewHolder target;

  @UiThread
  public RoomTalkingViewHolder_ViewBinding(RoomTalkingViewHolder target, View source) {
    this.target = target;

    target.tvTalkingFormat = Utils.findRequiredViewAsType(source, R.id.tvTalkingFormat, "field 'tvTalkingFormat'", TextView.class);
    target.rvTalkingList = Utils.findRequiredViewAsType(source, R.id.rvTalkingList, "field 'rvTalkingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomTalkingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call throw.
    this.target = null;

    target.tvTalkingFormat = null;
    target.rvTalkingList = null;
  }
}
