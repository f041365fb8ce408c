/*
 * Binds a QualityFixActivity to its layout with ButterKnife. The constructor looks up the required
 * editText field and the btnOk view, and sends btnOk clicks to target.onClick(); unbind() undoes
 * both. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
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

public class QualityFixActivity_ViewBinding implements Unbinder {
  private QualityFixActivity target;

  /**
   * Kept only so unbind() can detach the listener from btnOk.
   */
  private View viewBtnOk;

  @UiThread
  public QualityFixActivity_ViewBinding(QualityFixActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityFixActivity_ViewBinding(final QualityFixActivity target, View source) {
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
    QualityFixActivity target = this.target;
    // unbind() may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
