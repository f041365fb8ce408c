/*
 * Binds DownStreamGapActivity's edit field and sends clicks on the OK button to its onClick, using
 * the decor view as the root when none is given. unbind nulls the field, detaches the listener and
 * throws if it is called a second time.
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

public class DownStreamGapActivity_ViewBinding implements Unbinder {
  private DownStreamGapActivity activity;

  private View btnOkView;

  @UiThread
  public DownStreamGapActivity_ViewBinding(DownStreamGapActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DownStreamGapActivity_ViewBinding(final DownStreamGapActivity activity, View view) {
    this.activity = activity;

    activity.editText = Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", EditText.class);
    // Reassigns the view parameter to the button; the root is no longer needed after this last
    // lookup.
    view = Utils.findRequiredView(view, R.id.btnOk, "method 'onClick'");
    // The button is not stored on the activity, so this reference is the only way unbind can
    // detach its listener.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument because this one button is its only source.
        activity.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownStreamGapActivity activity = this.activity;
    // A second unbind throws rather than touching fields that are already cleared.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.editText = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
