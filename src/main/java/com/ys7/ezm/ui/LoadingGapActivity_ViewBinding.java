/*
 * Binds LoadingGapActivity's edit text and wires the OK button to the activity's onClick, which
 * takes no arguments. It keeps the button view so unbind can remove the listener after clearing
 * the field. A missing or mistyped view id throws with a message naming the field, and calling
 * unbind twice throws IllegalStateException.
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

public class LoadingGapActivity_ViewBinding implements Unbinder {
  private LoadingGapActivity target;

  private View btnOkView;

  @UiThread
  public LoadingGapActivity_ViewBinding(LoadingGapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingGapActivity_ViewBinding(final LoadingGapActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The OK button has no field in the activity, only a method binding, so this class holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingGapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    // Detaching the listener drops the reference to the activity that the anonymous listener
    // holds.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
