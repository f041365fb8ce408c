/*
 * Connects MtChatRoomItemHolder to its row layout: the constructor looks up the nickname and
 * message views by id and assigns them to the holder's fields, and unbind later clears them again.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtChatRoomItemHolder_ViewBinding implements Unbinder {
  private MtChatRoomItemHolder holder;

  @UiThread
  public MtChatRoomItemHolder_ViewBinding(MtChatRoomItemHolder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the layout has no view with this id, naming the field in
    // the message.
    holder.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    holder.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtChatRoomItemHolder holder = this.holder;
    // A second unbind call throws, because the first call already cleared the holder reference.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvNickname = null;
    holder.tvMessage = null;
  }
}
