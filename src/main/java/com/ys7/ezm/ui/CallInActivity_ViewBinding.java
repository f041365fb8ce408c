/*
 * Binds the call-in screen's views into a CallInActivity and routes clicks to it. The constructor
 * looks up five views and assigns them to the activity's fields, then attaches debouncing click
 * listeners to four more views, all calling the same onViewClicked(View) method. It keeps each
 * clickable view in a field so that unbind can later detach its listener and clear every
 * reference, which may happen only once.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ys7.ezm.R;
import com.ys7.ezm.ui.widget.TextCircleImageView;

public class CallInActivity_ViewBinding implements Unbinder {
  private CallInActivity target;

  private View hangUpView;

  private View videoInView;

  private View audioInView;

  private View scaleView;

  /**
   * With no root given, the window's decor view is used, so every id is searched across the whole
   * activity window.
   */
  @UiThread
  public CallInActivity_ViewBinding(CallInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallInActivity_ViewBinding(final CallInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view with this id is missing or is not of the requested
    // type, so a layout change here fails at bind time rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCallInTitle = Utils.findRequiredViewAsType(source, R.id.tvCallInTitle, "field 'tvCallInTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", TextCircleImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    // All four clickable views share one handler, so onViewClicked must tell them apart by the id
    // of the View it receives.
    view = Utils.findRequiredView(source, R.id.llHangUp, "method 'onViewClicked'");
    hangUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVideoIn, "method 'onViewClicked'");
    videoInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAudioIn, "method 'onViewClicked'");
    audioInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScale, "method 'onViewClicked'");
    scaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallInActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCallInTitle = null;
    target.tvTip = null;
    target.ivAvatar = null;
    target.flRoot = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field is cleared.
    hangUpView.setOnClickListener(null);
    hangUpView = null;
    videoInView.setOnClickListener(null);
    videoInView = null;
    audioInView.setOnClickListener(null);
    audioInView = null;
    scaleView.setOnClickListener(null);
    scaleView = null;
  }
}
