/*
 * Assigns ChatSelfHolder's four text views from the item view by id on construction and clears
 * them on unbind(). Each lookup is required, so a layout missing tvName, tvMsg, tvSend or
 * tvPrivate, or holding another view type there, fails when bound rather than on first use.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ChatSelfHolder_ViewBinding implements Unbinder {
  private ChatSelfHolder target;

  @UiThread
  public ChatSelfHolder_ViewBinding(ChatSelfHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSelfHolder target = this.target;
    // Rejects a repeat unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.tvSend = null;
    target.tvPrivate = null;
  }
}
