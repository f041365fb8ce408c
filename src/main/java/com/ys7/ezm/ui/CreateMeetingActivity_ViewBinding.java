/*
 * Binds CreateMeetingActivity's title bar, recycler view and OK button, and calls the activity's
 * onViewClicked when the button is tapped. The button view is kept so unbind can remove its
 * listener and clear all three fields; calling unbind a second time throws.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTitleBar;

public class CreateMeetingActivity_ViewBinding implements Unbinder {
  private CreateMeetingActivity target;

  private View okView;

  @UiThread
  public CreateMeetingActivity_ViewBinding(CreateMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMeetingActivity_ViewBinding(final CreateMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", MtTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // If btnOk is missing from the layout this throws at bind time, and the message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no argument, so the OK button is the only view routed to onViewClicked
        // here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.btnOk = null;

    // Detaching the listener removes the button's reference to the activity through the anonymous
    // listener.
    okView.setOnClickListener(null);
    okView = null;
  }
}
