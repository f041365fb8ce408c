/*
 * Binds a QualityMonitoringActivity to its layout. The two rows ll1s and ll10s are stored as
 * fields, and each gets a click listener that passes the clicked view to target.onClick(View); the
 * two icons are only looked up. unbind() clears all four fields and detaches both listeners, so
 * afterwards the activity holds no bound views.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class QualityMonitoringActivity_ViewBinding implements Unbinder {
  private QualityMonitoringActivity target;

  /**
   * Row views are kept here so unbind() can remove their listeners after the activity's fields are
   * nulled.
   */
  private View viewLl1s;

  private View viewLl10s;

  @UiThread
  public QualityMonitoringActivity_ViewBinding(QualityMonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityMonitoringActivity_ViewBinding(final QualityMonitoringActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source, and this text, naming the field
    // and method, goes into the message.
    view = Utils.findRequiredView(source, R.id.ll1s, "field 'll1s' and method 'onClick'");
    target.ll1s = Utils.castView(view, R.id.ll1s, "field 'll1s'", LinearLayout.class);
    viewLl1s = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll10s, "field 'll10s' and method 'onClick'");
    target.ll10s = Utils.castView(view, R.id.ll10s, "field 'll10s'", LinearLayout.class);
    viewLl10s = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.icon1s = Utils.findRequiredViewAsType(source, R.id.icon1s, "field 'icon1s'", MtTextView.class);
    target.icon10s = Utils.findRequiredViewAsType(source, R.id.icon10s, "field 'icon10s'", MtTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualityMonitoringActivity target = this.target;
    // A second unbind() call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll1s = null;
    target.ll10s = null;
    target.icon1s = null;
    target.icon10s = null;

    viewLl1s.setOnClickListener(null);
    viewLl1s = null;
    viewLl10s.setOnClickListener(null);
    viewLl10s = null;
  }
}
