/*
 * ButterKnife-style binding for HybridActivity: the constructor finds its five annotated views in
 * a root view and stores them in its fields, and unbind clears them.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.dsbridge.DWebView;

public class HybridActivity_ViewBinding implements Unbinder {
  private HybridActivity target;

  @UiThread
  public HybridActivity_ViewBinding(HybridActivity target) {
    // With no explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HybridActivity_ViewBinding(HybridActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type; the string names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.dWebView = Utils.findRequiredViewAsType(source, R.id.dWebView, "field 'dWebView'", DWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.flNavBack = Utils.findRequiredView(source, R.id.flNavBack, "field 'flNavBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HybridActivity target = this.target;
    // Binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.dWebView = null;
    target.progressBar = null;
    target.flNavBack = null;
  }
}
