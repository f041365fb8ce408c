/*
 * Connects DelayAdaptationActivity to its layout for ButterKnife. The constructor resolves the
 * four icon views into the activity's fields and attaches a debounced click listener to each of
 * the four row containers. All four listeners forward to the activity's single onClick, which
 * tells the rows apart by view id. The row views are held here only so that unbind can remove
 * their listeners. unbind nulls the activity fields and these references, and a second call
 * throws.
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

public class DelayAdaptationActivity_ViewBinding implements Unbinder {
  private DelayAdaptationActivity target;

  private View viewLl0;

  private View viewLl1;

  private View viewLl2;

  private View viewLl3;

  @UiThread
  public DelayAdaptationActivity_ViewBinding(DelayAdaptationActivity target) {
    // The window's decor view is the search root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelayAdaptationActivity_ViewBinding(final DelayAdaptationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an MtTextView, so a mismatched
    // layout fails while binding.
    target.icon0 = Utils.findRequiredViewAsType(source, R.id.icon0, "field 'icon0'", MtTextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", MtTextView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", MtTextView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", MtTextView.class);
    view = Utils.findRequiredView(source, R.id.ll0, "method 'onClick'");
    viewLl0 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
    viewLl1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    viewLl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onClick'");
    viewLl3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayAdaptationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind throws instead of touching views
    // that were already released.
    this.target = null;

    target.icon0 = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;

    viewLl0.setOnClickListener(null);
    viewLl0 = null;
    viewLl1.setOnClickListener(null);
    viewLl1 = null;
    viewLl2.setOnClickListener(null);
    viewLl2 = null;
    viewLl3.setOnClickListener(null);
    viewLl3 = null;
  }
}
