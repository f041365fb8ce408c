/*
 * Looks up ChatOtherHolder's name, message and private-marker views by id when constructed,
 * throwing if any is absent or of another type, and sets them to null on unbind().
 */
package com.ys7.ezm.ui.adapter.manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ChatOtherHolder_ViewBinding implements Unbinder {
  private ChatOtherHolder target;

  @UiThread
  public ChatOtherHolder_ViewBinding(ChatOtherHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatOtherHolder target = this.target;
    // Guards against a second unbind: the first call clears target, so a later call finds null and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMsg = null;
    target.tvPrivate = null;
  }
}
