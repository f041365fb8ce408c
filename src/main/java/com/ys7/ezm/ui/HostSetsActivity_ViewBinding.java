/*
 * Connects HostSetsActivity's annotated fields to the views in its layout and sends clicks on the
 * clear icon, save button and environment button to its onViewClicked. The constructor looks up
 * each view by id and assigns it, failing if one is missing or has the wrong type; unbind clears
 * all of this again and may run only once.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;
import com.ys7.ezm.ui.widget.MtTitleBar;

public class HostSetsActivity_ViewBinding implements Unbinder {
  private HostSetsActivity target;

  /**
   * Kept apart from the target's fields so unbind can still remove the listeners after those
   * fields are cleared.
   */
  private View viewIconClear;

  private View viewTvSave;

  private View viewTvEnv;

  @UiThread
  public HostSetsActivity_ViewBinding(HostSetsActivity target) {
    // With no root view given, lookups search the whole activity window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HostSetsActivity_ViewBinding(final HostSetsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    target.etHost = Utils.findRequiredViewAsType(source, R.id.etHost, "field 'etHost'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iconClear, "field 'iconClear' and method 'onViewClicked'");
    target.iconClear = Utils.castView(view, R.id.iconClear, "field 'iconClear'", MtTextView.class);
    viewIconClear = view;
    // ButterKnife's debouncing listener ignores a second click that comes right after the first,
    // so a quick double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCaution = Utils.findRequiredViewAsType(source, R.id.tvCaution, "field 'tvCaution'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEnv, "field 'tvEnv' and method 'onViewClicked'");
    target.tvEnv = Utils.castView(view, R.id.tvEnv, "field 'tvEnv'", TextView.class);
    viewTvEnv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HostSetsActivity target = this.target;
    // A second call would find target already null, so it fails here instead of clearing views
    // that no longer exist.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etHost = null;
    target.iconClear = null;
    target.tvSave = null;
    target.tvCaution = null;
    target.tvEnv = null;

    // Removing the listeners stops clicks from calling back into an activity whose fields are now
    // null.
    viewIconClear.setOnClickListener(null);
    viewIconClear = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvEnv.setOnClickListener(null);
    viewTvEnv = null;
  }
}
