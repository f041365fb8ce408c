/*
 * Attaches AvatarDialog.onClick to its camera, album and cancel buttons. The constructor looks up
 * each required view under the given root, stores it, and sets a debouncing listener that passes
 * on the clicked view, so onClick can switch on its id. unbind clears the target first and then
 * removes each listener and reference; a second call throws.
 */
package com.ys7.enterprise.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.enterprise.R;

public class AvatarDialog_ViewBinding implements Unbinder {
  private AvatarDialog target;

  private View btnCameraView;

  private View btnAlbumView;

  private View btnCancelView;

  @UiThread
  public AvatarDialog_ViewBinding(AvatarDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarDialog_ViewBinding(final AvatarDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method and appears in the error raised if the view is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClick'");
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbum, "method 'onClick'");
    btnAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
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
    // The target doubles as the bound flag: it is nulled first, so a repeated unbind throws
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnAlbumView.setOnClickListener(null);
    btnAlbumView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
