/*
 * Connects a RoomChatViewHolder to its chat layout. The constructor looks up eight views in the
 * source view by id and assigns seven of them to the holder's fields, checking their types. It
 * routes taps on four views to the holder's single onClick through debouncing listeners. Those
 * four clickable views are kept in view1 to view4 so that unbind can detach their listeners after
 * clearing the holder's fields. unbind works once per binding; a second call finds target null and
 * throws.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class RoomChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private RoomChatViewHolder target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  @UiThread
  public RoomChatViewHolder_ViewBinding(final RoomChatViewHolder target, View source) {
    this.target = target;

    View view;
    target.flChatRoot = Utils.findRequiredViewAsType(source, R.id.flChatRoot, "field 'flChatRoot'", FrameLayout.class);
    target.flChatBackground = Utils.findRequiredViewAsType(source, R.id.flChatBackground, "field 'flChatBackground'", FrameLayout.class);
    // The lookup and the cast are separate steps so one View reference can be stored in the field
    // and also receive the click listener. The description text names the field and the method in
    // the failure raised when the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.flChatInputBtn, "field 'flChatInputBtn' and method 'onClick'");
    target.flChatInputBtn = Utils.castView(view, R.id.flChatInputBtn, "field 'flChatInputBtn'", FrameLayout.class);
    view1 = view;
    // A debouncing listener collapses rapid repeated taps, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // flChatPop is bound as a field only and gets no listener, unlike the pop icon below.
    target.flChatPop = Utils.findRequiredViewAsType(source, R.id.flChatPop, "field 'flChatPop'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivChatClose, "field 'ivChatClose' and method 'onClick'");
    target.ivChatClose = Utils.castView(view, R.id.ivChatClose, "field 'ivChatClose'", AppCompatImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChatPop, "field 'ivChatPop' and method 'onClick'");
    target.ivChatPop = Utils.castView(view, R.id.ivChatPop, "field 'ivChatPop'", AppCompatImageView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rvChatList, "field 'rvChatList'", RecyclerView.class);
    // viewChatArea has no field on the holder. Only a listener is attached, and view4 is the sole
    // reference that lets unbind remove it.
    view4 = Utils.findRequiredView(source, R.id.viewChatArea, "method 'onClick'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomChatViewHolder target = this.target;
    // Guards against a second unbind: after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flChatRoot = null;
    target.flChatBackground = null;
    target.flChatInputBtn = null;
    target.flChatPop = null;
    target.ivChatClose = null;
    target.ivChatPop = null;
    target.rvChatList = null;

    // Detaching each listener drops the anonymous class that still captures the holder, so the
    // views no longer hold on to it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
