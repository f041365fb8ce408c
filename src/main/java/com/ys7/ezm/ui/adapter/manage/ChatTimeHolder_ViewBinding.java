/*
 * Binds ChatTimeHolder's single time view by id, failing at construction if it is missing, and
 * clears it on unbind(), which may run only once.
 */
package com.ys7.ezm.ui.adapter.manage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ChatTimeHolder_ViewBinding implements Unbinder {
  private ChatTimeHolder target;

  @UiThread
  public ChatTimeHolder_ViewBinding(ChatTimeHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first and the holder's view released
    // afterwards.
    ChatTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
