/*
 * Binds DecodeSetsActivity's views for ButterKnife. The constructor looks up the two icon views by
 * id and stores them in the activity's fields. It then attaches debounced click listeners to the
 * two row containers, and both forward to onViewClicked. The row views are kept in fields only so
 * that unbind can detach their listeners and drop every reference, after which this binding can't
 * be used again.
 */
package com.ys7.ezm.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class DecodeSetsActivity_ViewBinding implements Unbinder {
  private DecodeSetsActivity target;

  private View viewLlHardware;

  private View viewLlSoftware;

  @UiThread
  public DecodeSetsActivity_ViewBinding(DecodeSetsActivity target) {
    // Using the window's decor view as the search root lets the lookups reach any view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DecodeSetsActivity_ViewBinding(final DecodeSetsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // MtTextView, so a layout mismatch fails here during binding rather than later.
    target.iconHardware = Utils.findRequiredViewAsType(source, R.id.iconHardware, "field 'iconHardware'", MtTextView.class);
    target.iconSoftware = Utils.findRequiredViewAsType(source, R.id.iconSoftware, "field 'iconSoftware'", MtTextView.class);
    view = Utils.findRequiredView(source, R.id.llHardware, "method 'onViewClicked'");
    viewLlHardware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSoftware, "method 'onViewClicked'");
    viewLlSoftware = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecodeSetsActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconHardware = null;
    target.iconSoftware = null;

    viewLlHardware.setOnClickListener(null);
    viewLlHardware = null;
    viewLlSoftware.setOnClickListener(null);
    viewLlSoftware = null;
  }
}
