/*
 * Binds FeedbackActivity's text field, checkbox and OK button. Clicks on the checkbox, the OK
 * button and the agreement text all go to the single onClick, which tells them apart by view id.
 * unbind clears the three fields and detaches all three listeners, and a second unbind call
 * throws.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.MtTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity activity;

  private View checkBoxView;

  private View btnOkView;

  /**
   * The agreement text has no activity field, so this reference is the only way unbind can detach
   * its listener.
   */
  private View agreeTxtView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View view) {
    this.activity = activity;

    activity.etContent = Utils.findRequiredViewAsType(view, R.id.etContent, "field 'etContent'", EditText.class);
    // Found once as a plain View, so the typed field and the listener share the same instance.
    View target = Utils.findRequiredView(view, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    activity.checkBox = Utils.castView(target, R.id.checkBox, "field 'checkBox'", MtTextView.class);
    checkBoxView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    target = Utils.findRequiredView(view, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    activity.btnOk = Utils.castView(target, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    // For this view only the listener is bound; it is neither cast nor stored on the activity.
    target = Utils.findRequiredView(view, R.id.tvAgreeTxt, "method 'onClick'");
    agreeTxtView = target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity activity = this.activity;
    // A second unbind throws instead of clearing fields that are already null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.etContent = null;
    activity.checkBox = null;
    activity.btnOk = null;

    // Detached through the saved views, since the activity's fields were nulled just above.
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    agreeTxtView.setOnClickListener(null);
    agreeTxtView = null;
  }
}
