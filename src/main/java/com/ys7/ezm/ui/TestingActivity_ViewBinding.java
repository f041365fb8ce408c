/*
 * Connects TestingActivity's annotated fields to views found by id under a root view and routes
 * retry-button clicks to target.onClick(). unbind() reverses this by nulling every field and
 * removing the click listener. The activity declares its ids through R2.id, while lookups here use
 * R.id.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class TestingActivity_ViewBinding implements Unbinder {
  private TestingActivity target;

  /**
   * Kept so unbind() can detach the retry button's listener.
   */
  private View viewBtnRetry;

  @UiThread
  public TestingActivity_ViewBinding(TestingActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestingActivity_ViewBinding(final TestingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout; the
    // string names the field in that message. The AsType variant also checks that the view is a
    // TextView.
    target.viewResult = Utils.findRequiredView(source, R.id.viewResult, "field 'viewResult'");
    target.viewTesting = Utils.findRequiredView(source, R.id.viewTesting, "field 'viewTesting'");
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tvNetwork, "field 'tvNetwork'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tvServer, "field 'tvServer'", TextView.class);
    target.tvStream = Utils.findRequiredViewAsType(source, R.id.tvStream, "field 'tvStream'", TextView.class);
    target.tvCtocDelay = Utils.findRequiredViewAsType(source, R.id.tvCtocDelay, "field 'tvCtocDelay'", TextView.class);
    target.tvUpSpeed = Utils.findRequiredViewAsType(source, R.id.tvUpSpeed, "field 'tvUpSpeed'", TextView.class);
    target.tvUpOut = Utils.findRequiredViewAsType(source, R.id.tvUpOut, "field 'tvUpOut'", TextView.class);
    target.tvUpTran = Utils.findRequiredViewAsType(source, R.id.tvUpTran, "field 'tvUpTran'", TextView.class);
    target.tvUpReceive = Utils.findRequiredViewAsType(source, R.id.tvUpReceive, "field 'tvUpReceive'", TextView.class);
    target.tvUpLost = Utils.findRequiredViewAsType(source, R.id.tvUpLost, "field 'tvUpLost'", TextView.class);
    target.tvUpKbps = Utils.findRequiredViewAsType(source, R.id.tvUpKbps, "field 'tvUpKbps'", TextView.class);
    target.tvUpLostPercent = Utils.findRequiredViewAsType(source, R.id.tvUpLostPercent, "field 'tvUpLostPercent'", TextView.class);
    target.tvUpDelay = Utils.findRequiredViewAsType(source, R.id.tvUpDelay, "field 'tvUpDelay'", TextView.class);
    target.tvDownSpeed = Utils.findRequiredViewAsType(source, R.id.tvDownSpeed, "field 'tvDownSpeed'", TextView.class);
    target.tvDownOut = Utils.findRequiredViewAsType(source, R.id.tvDownOut, "field 'tvDownOut'", TextView.class);
    target.tvDownTran = Utils.findRequiredViewAsType(source, R.id.tvDownTran, "field 'tvDownTran'", TextView.class);
    target.tvDownReceive = Utils.findRequiredViewAsType(source, R.id.tvDownReceive, "field 'tvDownReceive'", TextView.class);
    target.tvDownLost = Utils.findRequiredViewAsType(source, R.id.tvDownLost, "field 'tvDownLost'", TextView.class);
    target.tvDownKbps = Utils.findRequiredViewAsType(source, R.id.tvDownKbps, "field 'tvDownKbps'", TextView.class);
    target.tvDownLostPercent = Utils.findRequiredViewAsType(source, R.id.tvDownLostPercent, "field 'tvDownLostPercent'", TextView.class);
    target.tvDownDelay = Utils.findRequiredViewAsType(source, R.id.tvDownDelay, "field 'tvDownDelay'", TextView.class);
    target.llUp = Utils.findRequiredView(source, R.id.llUp, "field 'llUp'");
    target.llDown = Utils.findRequiredView(source, R.id.llDown, "field 'llDown'");
    target.llStream = Utils.findRequiredView(source, R.id.llStream, "field 'llStream'");
    view = Utils.findRequiredView(source, R.id.btnRetry, "method 'onClick'");
    viewBtnRetry = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap on retry calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestingActivity target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.viewResult = null;
    target.viewTesting = null;
    target.tvCost = null;
    target.tvNetwork = null;
    target.tvServer = null;
    target.tvStream = null;
    target.tvCtocDelay = null;
    target.tvUpSpeed = null;
    target.tvUpOut = null;
    target.tvUpTran = null;
    target.tvUpReceive = null;
    target.tvUpLost = null;
    target.tvUpKbps = null;
    target.tvUpLostPercent = null;
    target.tvUpDelay = null;
    target.tvDownSpeed = null;
    target.tvDownOut = null;
    target.tvDownTran = null;
    target.tvDownReceive = null;
    target.tvDownLost = null;
    target.tvDownKbps = null;
    target.tvDownLostPercent = null;
    target.tvDownDelay = null;
    target.llUp = null;
    target.llDown = null;
    target.llStream = null;

    // Removing the listener drops the anonymous class's reference to the target activity.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
