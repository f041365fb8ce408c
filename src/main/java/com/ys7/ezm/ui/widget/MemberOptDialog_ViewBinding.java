/*
 * Connects each of the five action buttons of a MemberOptDialog to its single onClick method,
 * which branches on the clicked view's id, and releases them again in unbind. Every button is
 * required: if one of the ids is missing from the layout, construction fails. Each listener is a
 * DebouncingOnClickListener, so a rapid second tap is dropped instead of running the action twice.
 */
package com.ys7.ezm.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class MemberOptDialog_ViewBinding implements Unbinder {
  private MemberOptDialog target;

  private View btnAudioView;

  private View btnVideoView;

  private View btnKickOutView;

  private View btnCancelView;

  private View btnHandDownView;

  @UiThread
  public MemberOptDialog_ViewBinding(MemberOptDialog target) {
    // Looks the buttons up under the dialog window's decor view, so the content view must already
    // be set; MemberOptDialog binds in onCreate right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberOptDialog_ViewBinding(final MemberOptDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAudio, "method 'onClick'");
    btnAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideo, "method 'onClick'");
    btnVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKickOut, "method 'onClick'");
    btnKickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHandDown, "method 'onClick'");
    btnHandDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the bindings as released, so a second unbind throws rather than
    // dereferencing the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous listener's hold on the dialog, so the views no
    // longer keep it reachable.
    btnAudioView.setOnClickListener(null);
    btnAudioView = null;
    btnVideoView.setOnClickListener(null);
    btnVideoView = null;
    btnKickOutView.setOnClickListener(null);
    btnKickOutView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnHandDownView.setOnClickListener(null);
    btnHandDownView = null;
  }
}
