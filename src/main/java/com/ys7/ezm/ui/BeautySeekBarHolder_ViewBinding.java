/*
 * Binds the holder's five view fields to views found by id in the source view, and clears them
 * again on unbind.
 */
package com.ys7.ezm.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ys7.ezm.R;

public class BeautySeekBarHolder_ViewBinding implements Unbinder {
  private BeautySeekBarHolder target;

  @UiThread
  public BeautySeekBarHolder_ViewBinding(BeautySeekBarHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.ivProgress, "field 'ivProgress'", ImageView.class);
    target.ivIndicatorDefault = Utils.findRequiredViewAsType(source, R.id.ivIndicatorDefault, "field 'ivIndicatorDefault'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.flProgress, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySeekBarHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so no later call can reach the
    // cleared holder through this binding.
    this.target = null;

    target.ivProgress = null;
    target.ivIndicatorDefault = null;
    target.tvProgress = null;
    target.seekBar = null;
    target.flProgress = null;
  }
}
