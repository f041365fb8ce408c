/*
 * Binds the input bar's three views into the fields of RoomInputViewHolder, checking their types,
 * and sends taps on the nickname label to its onClick through a debouncing listener. unbind clears
 * those fields and removes the listener. It works once; a repeated call throws because target is
 * already null.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class RoomInputViewHolder_ViewBinding implements Unbinder {
  private RoomInputViewHolder target;

  /**
   * The only clickable view, kept so unbind can detach its listener.
   */
  private View view1;

  @UiThread
  public RoomInputViewHolder_ViewBinding(final RoomInputViewHolder target, View source) {
    this.target = target;

    View view;
    // The description text names both the field and the method in the failure raised for a missing
    // or mistyped view.
    view = Utils.findRequiredView(source, R.id.tvInputNickName, "field 'tvInputNickName' and method 'onClick'");
    target.tvInputNickName = Utils.castView(view, R.id.tvInputNickName, "field 'tvInputNickName'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInputPrivate = Utils.findRequiredViewAsType(source, R.id.tvInputPrivate, "field 'tvInputPrivate'", TextView.class);
    target.etInputEdit = Utils.findRequiredViewAsType(source, R.id.etInputEdit, "field 'etInputEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInputViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInputNickName = null;
    target.tvInputPrivate = null;
    target.etInputEdit = null;

    // Removing the listener releases the anonymous class that captures the holder.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
