/*
 * Finds tvTalkingFormat in the row view and assigns it to the holder, throwing if the id is
 * missing or the view is not a TextView. unbind clears the field and throws if called a second
 * time.
 */
package com.ys7.ezm.ui.adapter.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MtTalkingHolder_ViewBinding implements Unbinder {
  private MtTalkingHolder target;

  @UiThread
  public MtTalkingHolder_ViewBinding(MtTalkingHolder target, View source) {
    this.target = target;

    target.tvTalkingFormat = Utils.findRequiredViewAsType(source, R.id.tvTalkingFormat, "field 'tvTalkingFormat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MtTalkingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTalkingFormat = null;
  }
}
