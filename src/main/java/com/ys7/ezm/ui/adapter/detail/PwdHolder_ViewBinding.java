/*
 * Binds the password EditText of a PwdHolder from its item view and clears it again on unbind.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class PwdHolder_ViewBinding implements Unbinder {
  private PwdHolder target;

  @UiThread
  public PwdHolder_ViewBinding(PwdHolder target, View source) {
    this.target = target;

    // Throws if the view has no etPassword child of EditText type.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.etPassword = null;
  }
}
