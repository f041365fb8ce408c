/*
 * Binds DismissHintActivity's next button to its btNext field and routes clicks from both that
 * button and the back arrow to the single onClick, each through a DebouncingOnClickListener. Both
 * clickable views are kept in fields so unbind can detach their listeners after clearing btNext.
 * Calling unbind a second time throws.
 */
package com.ys7.ezm.org.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class DismissHintActivity_ViewBinding implements Unbinder {
  private DismissHintActivity target;

  private View nextDismissView;

  private View navBackView;

  @UiThread
  public DismissHintActivity_ViewBinding(DismissHintActivity target) {
    // Takes the window's decor view as the root, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DismissHintActivity_ViewBinding(final DismissHintActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.btn_next_dismiss, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.btn_next_dismiss, "field 'btNext'", Button.class);
    nextDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNavBack, "method 'onClick'");
    navBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DismissHintActivity target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;

    nextDismissView.setOnClickListener(null);
    nextDismissView = null;
    navBackView.setOnClickListener(null);
    navBackView = null;
  }
}
