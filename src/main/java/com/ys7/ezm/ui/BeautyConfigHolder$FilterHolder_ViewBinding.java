/*
 * Fills the filter grid item holder's background, image and label fields from the item view by id.
 * The constructor fails if any view is missing or has another type. unbind nulls those fields and
 * may be called only once.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class BeautyConfigHolder$FilterHolder_ViewBinding implements Unbinder {
  private BeautyConfigHolder.FilterHolder target;

  @UiThread
  public BeautyConfigHolder$FilterHolder_ViewBinding(BeautyConfigHolder.FilterHolder target,
      View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    // The image is bound as TextCircleImageView, so the view under ivItem in the item layout must
    // be that widget type.
    target.ivItem = Utils.findRequiredViewAsType(source, R.id.ivItem, "field 'ivItem'", TextCircleImageView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tvItem, "field 'tvItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyConfigHolder.FilterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivItem = null;
    target.tvItem = null;
  }
}
