/*
 * Wires MediaDialog's camera, album and cancel buttons, found under the decor view or a given
 * root, so each tap reaches the dialog's shared onClick, which tells them apart by view id. unbind
 * detaches all three listeners.
 */
package com.ys7.ezm.org.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.org.R;

public class MediaDialog_ViewBinding implements Unbinder {
  private MediaDialog dialog;

  private View cameraView;

  private View albumView;

  private View cancelView;

  @UiThread
  public MediaDialog_ViewBinding(MediaDialog dialog) {
    // The decor-view lookup works only after the dialog's content view has been set.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public MediaDialog_ViewBinding(final MediaDialog dialog, View source) {
    this.dialog = dialog;

    View view;
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClick'");
    // Each button is kept in its own field because unbind must reach it to remove its listener.
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAlbum, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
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
    // A second unbind throws because dialog was already cleared.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    dialog = null;

    // Clearing the listeners drops the anonymous classes' hold on the dialog.
    cameraView.setOnClickListener(null);
    cameraView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
