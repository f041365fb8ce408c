/*
 * Binds a RemoteDebugActivity to its layout. The constructor looks up editText and the btnOk view
 * and sends btnOk clicks to the no-argument target.onClick(); unbind() clears the field and
 * detaches the listener. The one-argument form searches from the window's decor view.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class RemoteDebugActivity_ViewBinding implements Unbinder {
  private RemoteDebugActivity target;

  /**
   * Held only so unbind() can clear btnOk's listener.
   */
  private View viewBtnOk;

  @UiThread
  public RemoteDebugActivity_ViewBinding(RemoteDebugActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteDebugActivity_ViewBinding(final RemoteDebugActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteDebugActivity target = this.target;
    // The binding can be cleared only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
