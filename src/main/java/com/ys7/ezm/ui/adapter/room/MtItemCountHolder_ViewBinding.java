/*
 * Binds MtItemCountHolder's single count text view by id in the constructor and clears it again in
 * unbind.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtItemCountHolder_ViewBinding implements Unbinder {
  private MtItemCountHolder holder;

  @UiThread
  public MtItemCountHolder_ViewBinding(MtItemCountHolder holder, View source) {
    this.holder = holder;

    // Throws if the layout has no tvListCount view, naming the field in the message.
    holder.tvListCount = Utils.findRequiredViewAsType(source, R.id.tvListCount, "field 'tvListCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtItemCountHolder holder = this.holder;
    // Guards against a second unbind after the holder reference is gone.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvListCount = null;
  }
}
