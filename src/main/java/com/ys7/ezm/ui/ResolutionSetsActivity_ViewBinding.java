/*
 * Binds a ResolutionSetsActivity to its layout. The four check icons are looked up as MtTextView
 * fields. The four row views ll1080P, ll720P, ll480P and ll180P each get a listener that passes
 * the clicked view to target.onViewClicked(View), which tells the rows apart by id. The rows are
 * stored only here, not on the activity, so that unbind() can detach their listeners after it
 * nulls the icon fields.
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

public class ResolutionSetsActivity_ViewBinding implements Unbinder {
  private ResolutionSetsActivity target;

  /**
   * One field per row, used only by unbind().
   */
  private View viewLl1080P;

  private View viewLl720P;

  private View viewLl480P;

  private View viewLl180P;

  @UiThread
  public ResolutionSetsActivity_ViewBinding(ResolutionSetsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResolutionSetsActivity_ViewBinding(final ResolutionSetsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not an
    // MtTextView.
    target.icon1080P = Utils.findRequiredViewAsType(source, R.id.icon1080P, "field 'icon1080P'", MtTextView.class);
    target.icon720P = Utils.findRequiredViewAsType(source, R.id.icon720P, "field 'icon720P'", MtTextView.class);
    target.icon480P = Utils.findRequiredViewAsType(source, R.id.icon480P, "field 'icon480P'", MtTextView.class);
    target.icon180P = Utils.findRequiredViewAsType(source, R.id.icon180P, "field 'icon180P'", MtTextView.class);
    view = Utils.findRequiredView(source, R.id.ll1080P, "method 'onViewClicked'");
    viewLl1080P = view;
    // Each row gets its own debouncing listener, which ignores further clicks until it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll720P, "method 'onViewClicked'");
    viewLl720P = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll480P, "method 'onViewClicked'");
    viewLl480P = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll180P, "method 'onViewClicked'");
    viewLl180P = view;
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
    ResolutionSetsActivity target = this.target;
    // Throws on a second unbind() because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon1080P = null;
    target.icon720P = null;
    target.icon480P = null;
    target.icon180P = null;

    viewLl1080P.setOnClickListener(null);
    viewLl1080P = null;
    viewLl720P.setOnClickListener(null);
    viewLl720P = null;
    viewLl480P.setOnClickListener(null);
    viewLl480P = null;
    viewLl180P.setOnClickListener(null);
    viewLl180P = null;
  }
}
