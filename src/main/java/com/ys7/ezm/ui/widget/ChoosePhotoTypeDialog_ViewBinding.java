/*
 * Connects the take-photo, select-photo and cancel views of a ChoosePhotoTypeDialog to the
 * dialog's one onClick method, and removes that wiring again in unbind. The one-argument
 * constructor looks the ids up under the dialog window's decor view. findRequiredView throws when
 * an id is absent, so the dialog's layout must already be set when binding runs. Each listener is
 * a ButterKnife DebouncingOnClickListener, which ignores rapid repeat clicks before passing the
 * clicked view on, so onClick must tell the three apart by id.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class ChoosePhotoTypeDialog_ViewBinding implements Unbinder {
  private ChoosePhotoTypeDialog target;

  private View typeTakeView;

  private View typeSelectView;

  private View cancelView;

  @UiThread
  public ChoosePhotoTypeDialog_ViewBinding(ChoosePhotoTypeDialog target) {
    // The decor view holds the whole dialog content, so the ids are only found once setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePhotoTypeDialog_ViewBinding(final ChoosePhotoTypeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvTypeTake, "method 'onClick'");
    typeTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTypeSelect, "method 'onClick'");
    typeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhotoTypeDialog target = this.target;
    // target is cleared before the views, so a second unbind reaches this check and throws instead
    // of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before the field is dropped, because the anonymous listener holds
    // the dialog and would keep it reachable through a view that outlives the binding.
    typeTakeView.setOnClickListener(null);
    typeTakeView = null;
    typeSelectView.setOnClickListener(null);
    typeSelectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
