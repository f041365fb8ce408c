/*
 * Attaches a SearchHolder's views under a row root and routes taps on llRoot to the holder's
 * onClick. unbind nulls those fields and removes the click listener.
 */
package com.ys7.ezm.org.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class SearchHolder_ViewBinding implements Unbinder {
  private SearchHolder holder;

  /**
   * Kept so unbind can remove the listener it set on llRoot.
   */
  private View rootView;

  @UiThread
  public SearchHolder_ViewBinding(final SearchHolder holder, View source) {
    this.holder = holder;

    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    holder.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    holder.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    holder.cvExternalFlag = Utils.findRequiredView(source, R.id.cvExternalFlag, "field 'cvExternalFlag'");
    View view;
    view = Utils.findRequiredView(source, R.id.llRoot, "method 'onClick'");
    rootView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        holder.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHolder holder = this.holder;
    if (holder == null) {
      // A repeat unbind throws because holder was already nulled.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvUserName = null;
    holder.tvCompanyName = null;
    holder.tvPhone = null;
    holder.cvExternalFlag = null;

    // Removing the listener stops the root view from reaching the holder through the anonymous
    // listener.
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
