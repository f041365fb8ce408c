/*
 * Binds MtChatSearchItemHolder to its row: the constructor fills the name and avatar fields by id
 * and routes clicks on llItemParent to holder.onClick. unbind clears those fields, removes the
 * click listener, and throws if called a second time.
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

public class MtChatSearchItemHolder_ViewBinding implements Unbinder {
  private MtChatSearchItemHolder holder;

  private View itemClickView;

  @UiThread
  public MtChatSearchItemHolder_ViewBinding(final MtChatSearchItemHolder holder, View source) {
    this.holder = holder;

    holder.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    itemClickView = Utils.findRequiredView(source, R.id.llItemParent, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onClick once.
    itemClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        holder.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MtChatSearchItemHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvMemberName = null;
    holder.ivAvatar = null;

    // The listener is removed from the row view before the reference is dropped, so a later tap
    // cannot reach a holder whose views are already null.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
