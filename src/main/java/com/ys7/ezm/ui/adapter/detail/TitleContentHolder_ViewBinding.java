/*
 * Looks up the four views of a TitleContentHolder by id and assigns them to its fields, then sets
 * all four back to null on unbind.
 */
package com.ys7.ezm.ui.adapter.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class TitleContentHolder_ViewBinding implements Unbinder {
  private TitleContentHolder target;

  @UiThread
  public TitleContentHolder_ViewBinding(TitleContentHolder target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so a layout without any of
    // these ids fails during binding.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvContentCount = Utils.findRequiredViewAsType(source, R.id.tvContentCount, "field 'tvContentCount'", TextView.class);
    target.iconClear = Utils.findRequiredViewAsType(source, R.id.iconClear, "field 'iconClear'", MtTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind throws instead of acting twice.
    this.target = null;

    target.etName = null;
    target.etContent = null;
    target.tvContentCount = null;
    target.iconClear = null;
  }
}
