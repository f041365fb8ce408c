/*
 * Looks up the three views of a beauty grid item by id and stores them in the holder's fields. The
 * constructor fails if any view is missing or has the wrong type. unbind nulls the same fields so
 * the holder no longer refers to them.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class BeautyConfigHolder$BeautyHolder_ViewBinding implements Unbinder {
  private BeautyConfigHolder.BeautyHolder target;

  @UiThread
  public BeautyConfigHolder$BeautyHolder_ViewBinding(BeautyConfigHolder.BeautyHolder target,
      View source) {
    this.target = target;

    target.flItem = Utils.findRequiredViewAsType(source, R.id.flItem, "field 'flItem'", FrameLayout.class);
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", ImageView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyConfigHolder.BeautyHolder target = this.target;
    // A second unbind call throws instead of clearing again, because the first call already nulled
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flItem = null;
    target.ivItem = null;
    target.tvItem = null;
  }
}
