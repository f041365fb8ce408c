/*
 * Wires the three buttons of SelfOperateDialog's layout to its onClick method and can later detach
 * them. The one-argument constructor searches the dialog's decor view, so the content must be set
 * first. Each button gets a DebouncingOnClickListener that forwards to target.onClick, and unbind
 * removes those listeners and clears every reference.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class SelfOperateDialog_ViewBinding implements Unbinder {
  private SelfOperateDialog target;

  private View audioStateView;
  private View handDownView;
  private View cancelView;

  @UiThread
  public SelfOperateDialog_ViewBinding(SelfOperateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfOperateDialog_ViewBinding(final SelfOperateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and the string names the method that
    // needed the view in that error.
    view = Utils.findRequiredView(source, R.id.btnAudioState, "method 'onClick'");
    audioStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHandDown, "method 'onClick'");
    handDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    cancelView = view;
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
    SelfOperateDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    audioStateView.setOnClickListener(null);
    audioStateView = null;
    handDownView.setOnClickListener(null);
    handDownView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
