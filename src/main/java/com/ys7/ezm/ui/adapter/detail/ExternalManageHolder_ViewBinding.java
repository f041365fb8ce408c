/*
 * Binds the required management layout of an ExternalManageHolder, failing when that view is
 * missing. On unbind it clears the field and the target, so a second unbind throws.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ExternalManageHolder_ViewBinding implements Unbinder {
  private ExternalManageHolder target;

  @UiThread
  public ExternalManageHolder_ViewBinding(ExternalManageHolder target, View source) {
    this.target = target;

    // The lookup also checks that the view is a LinearLayout.
    target.llExternalManage = Utils.findRequiredViewAsType(source, R.id.llExternalManage, "field 'llExternalManage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalManageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llExternalManage = null;
  }
}
