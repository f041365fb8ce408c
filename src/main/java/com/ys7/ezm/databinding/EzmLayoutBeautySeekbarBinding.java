/*
 * Minimal view binding that only wraps a root view: bind stores the given view and getRoot returns
 * it unchanged.
 */
package com.ys7.ezm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of ezm_layout_beauty_seekbar; BeautySeekBarHolder looks up its views itself.
 */
public final class EzmLayoutBeautySeekbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private EzmLayoutBeautySeekbarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No lookups or type checks happen here, so any view passed in becomes the root.
   */
  @NonNull
  public static EzmLayoutBeautySeekbarBinding bind(@NonNull View rootView) {
    return new EzmLayoutBeautySeekbarBinding(rootView);
  }
}
