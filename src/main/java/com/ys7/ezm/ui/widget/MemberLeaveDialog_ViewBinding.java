/*
 * Wires the leave-meeting and cancel buttons of a MemberLeaveDialog to the dialog's single onClick
 * handler, which tells the two apart by the clicked view, and undoes that wiring in unbind, which
 * may run only once.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MemberLeaveDialog_ViewBinding implements Unbinder {
  private MemberLeaveDialog target;

  private View btnLeaveMeetingView;

  private View btnCancelView;

  @UiThread
  public MemberLeaveDialog_ViewBinding(MemberLeaveDialog target) {
    // Uses the dialog window's decor view as the root under which both button ids are looked up,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberLeaveDialog_ViewBinding(final MemberLeaveDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnLeaveMeeting, "method 'onClick'");
    btnLeaveMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as already released, so a second call throws instead of
    // touching view fields that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the dialog.
    btnLeaveMeetingView.setOnClickListener(null);
    btnLeaveMeetingView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
