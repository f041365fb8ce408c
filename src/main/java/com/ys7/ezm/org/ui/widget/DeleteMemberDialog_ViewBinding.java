/*
 * Connects a DeleteMemberDialog's title field and its delete and cancel buttons, found under the
 * window's decor view or a given root. Both button taps go to the dialog's single onClick. unbind
 * detaches them.
 */
package com.ys7.ezm.org.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class DeleteMemberDialog_ViewBinding implements Unbinder {
  private DeleteMemberDialog dialog;

  private View deleteView;

  private View cancelView;

  @UiThread
  public DeleteMemberDialog_ViewBinding(DeleteMemberDialog dialog) {
    // The one-argument form looks views up in the decor view, which holds the content only after
    // setContentView, so it must follow that call.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public DeleteMemberDialog_ViewBinding(final DeleteMemberDialog dialog, View source) {
    this.dialog = dialog;

    dialog.tvDeleteTitle = Utils.findRequiredViewAsType(source, R.id.tvDeleteTitle, "field 'tvDeleteTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'onClick'");
    // Both button views are kept so unbind can clear their listeners.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteMemberDialog dialog = this.dialog;
    if (dialog == null) {
      // A second unbind throws because dialog was already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.tvDeleteTitle = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
