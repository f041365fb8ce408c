/*
 * Wraps the ys_mt_item_space layout, whose root is itself a Space, so there are no child lookups.
 * The inflate overloads build the root, attach it only on request, and pass it to bind, which
 * casts it and stores it twice.
 */
package com.ys7.ezm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys7.ezm.R;

public final class YsMtItemSpaceBinding implements ViewBinding {
  @NonNull
  private final Space root;

  /**
   * Same object as root; it is exposed publicly as a Space.
   */
  @NonNull
  public final Space space;

  private YsMtItemSpaceBinding(@NonNull Space rootView, @NonNull Space space) {
    this.root = rootView;
    this.space = space;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return root;
  }

  @NonNull
  public static YsMtItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YsMtItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ys_mt_item_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YsMtItemSpaceBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this explicit check makes a null root throw
    // NullPointerException instead of reaching the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a Space throws ClassCastException here.
    Space space = (Space) rootView;

    return new YsMtItemSpaceBinding((Space) rootView, space);
  }
}
